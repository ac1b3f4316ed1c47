/*
 * Gives subclasses a 1000 ms guard against repeated clicks and a single non-cancelable loading
 * dialog. showProgressDialog creates the dialog and starts its animation. cancelProgressDialog
 * resets the animation, dismisses the dialog and always clears the dialog reference.
 */
package com.aldato.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.aldato.R;
import com.aldato.global.SlackLoadingView;

public class BaseActivity extends AppCompatActivity {

    private Dialog dialog;
    private SlackLoadingView mLoadingView;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only accepted clicks reset the timer. Example: taps at 0, 400 and 1100 ms after an accepted
     * click are rejected, rejected and accepted.
     */
    public boolean isClickEnable() {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public void showProgressDialog() {
        // Each call builds a new dialog and overwrites the reference, so only the latest dialog
        // can be dismissed by cancelProgressDialog.
        dialog = new Dialog(this, R.style.TransparentProgressDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(false);
        mLoadingView = dialog.findViewById(R.id.loading_view);
        mLoadingView.start();
        dialog.show();
    }

    public void cancelProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                if (mLoadingView != null) {
                    mLoadingView.reset();
                }
                dialog.dismiss();
            }
        } catch (IllegalArgumentException i) {
            return;
        } catch (Exception e) {
            return;
        } finally {
            // Cleared on every path, so further cancels do nothing until showProgressDialog runs
            // again.
            dialog = null;
        }
    }
}
