/*
 * A connectivity check that MovieListActivity runs before requesting, and the one-button alert it
 * shows instead of requesting when that check fails.
 */
package com.aldato.global;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, as the offline test arranges,
        // so the null check makes that case read as offline instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the message with an OK button; cancelable says whether back or a touch outside may
     * dismiss it too.
     */
    public static void showAlert(Context context, String message, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
