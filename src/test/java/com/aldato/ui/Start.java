/*
 * Shared launch and wait helpers for the UI tests, plus a runnable entry that captures the
 * launched screen. startServer starts the local API server only while the shared field is null,
 * and it sets the properties the app reads, so it must come before the first RestClient.getClient
 * call. launch does that, builds the manifest's launcher activity and waits until the progress
 * dialog closes. Responses are posted to the main looper, which Robolectric advances only when
 * await or idle runs it, so tests must call one of these before checking anything a response
 * changes.
 */
package com.aldato.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldato.R;
import com.cynotix.myservice.rest.RestClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (mvn test -Dtest=Start): runs the API stand-in on a free local port, points the
 * app's API and thumbnail settings at it, and launches the manifest's launcher activity under
 * Robolectric, the app's host. Prints the texts on the screen and saves it to target/screen.png.
 * The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Null until the first startServer; MovieVideoActivityTest replaces it after stopping it.
     */
    static HttpServer server;

    @Test
    public void start() throws Exception {
        // launch returns with the list loaded, so the dump and the image show the finished screen.
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        // texts walks the whole window, so the toolbar title appears along with the rows.
        System.out.println("Screen shows: " + texts(screen));
        // The qualifiers set a 360 by 640 dp screen at xhdpi, two pixels per dp, which is 720 by
        // 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The native graphics mode is what makes draw paint real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates the file but not its folder; target exists under a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to target/screen.png");
    }

    /** Starts the stand-in, launches the launcher activity and waits until its request is answered. */
    static Activity launch() throws Exception {
        startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, so this follows whichever activity declares the
        // launcher intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // A launch is done when the progress dialog is gone, meaning the list request was answered
        // or failed.
        await(() -> !loading());
        return activity;
    }

    static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back just below.
            server = ApiServer.start(0);
            // This must be set before the app first builds its Retrofit client, which reads the
            // property only then.
            System.setProperty(RestClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // The thumbnails' host is reached through the stand-in, so nothing leaves this machine.
            System.setProperty("http.proxyHost", "127.0.0.1");
            // Only plain http requests use these properties; a thumbnail request then reaches the
            // local server with its full address, and the server matches it by path.
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only one holding the loading view counts, so a
        // later alert makes this false even if a progress dialog were still open beneath it.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.loading_view) != null;
    }

    /** Runs the main looper, where the responses arrive, until done or about five seconds pass. */
    static void await(Callable<Boolean> done) throws Exception {
        // Sleeping gives the HTTP threads real time to answer, and idling then runs whatever they
        // posted. On timeout the loop just ends, and the caller's assertions report it.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // One more idle after success lets the list lay out the rows the last callback added.
        idle();
    }

    /** Runs the main looper for 100 ms, enough for a layout pass. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the shown text views under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A shown, non-empty text view counts once and is not searched further; hidden or empty
        // ones add nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, which for a vertical list is top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
