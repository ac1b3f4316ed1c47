/*
 * Tests of the video screen, which MovieListActivity opens with a MOVIE_NAME extra. Most go
 * through open(), which taps the first launcher row, so the intent is the one the app builds, and
 * then waits until the video request is answered. openDirectly skips both the launcher and the
 * wait, for runs where the local server is down or held. Timing checks rely on Robolectric's
 * main-looper clock, which Start's helpers advance with idleFor. One-second windows are therefore
 * crossed by idling, not by sleeping alone.
 */
package com.aldato.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldato.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import br.com.mauker.materialsearchview.MaterialSearchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieVideoActivityTest {

    /**
     * Iron Harbor's videos as the screen lists them, top to bottom.
     */
    private static final List<String> VIDEOS = List.of("Official Trailer", "Behind the Scenes", "Theme Song");

    /** Opens the first movie, Iron Harbor, from the launcher, as a user does. */
    private static Activity open() throws Exception {
        Activity movies = Start.launch();
        ((RecyclerView) movies.findViewById(R.id.recycleview_movie_list)).getChildAt(0).performClick();
        // Robolectric records the started intent instead of opening it, so the screen is built
        // from that intent here.
        Activity activity = Robolectric.buildActivity(MovieVideoActivity.class,
                shadowOf(movies).getNextStartedActivity()).setup().get();
        // Returns only after the progress dialog closes, so the list is filled or the request has
        // failed.
        Start.await(() -> !Start.loading());
        return activity;
    }

    /** Opens the video screen of Iron Harbor without the launcher, whose list a stopped server cannot load. */
    private static Activity openDirectly() {
        // Returns straight after setup with any progress dialog still open, so the caller can
        // watch it.
        return Robolectric.buildActivity(MovieVideoActivity.class,
                new Intent().putExtra(MovieVideoActivity.MOVIE_NAME, "Iron Harbor")).setup().get();
    }

    @Test
    public void searchHidesSearchAndShareFiltersByVideoNameAndBackClosesItFirst() throws Exception {
        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycleview_fragment_video);
        View search = activity.findViewById(R.id.ll_search_toolbar);
        View share = activity.findViewById(R.id.ll_share_toolbar);
        MaterialSearchView searchView = activity.findViewById(R.id.searchView);
        // Opening search shows the field and hides both the search and share entries.
        search.performClick();
        assertEquals(View.VISIBLE, searchView.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        // Upper-case text still matches, so the filter ignores case and matches part of a name.
        searchView.setText("TRAILER");
        Start.idle();
        assertEquals(List.of("Official Trailer"), Start.texts(list));

        // With search open, the toolbar's back must close the search rather than finish the
        // screen.
        activity.findViewById(R.id.ll_back_toolbar).performClick();
        Start.idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, searchView.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        // Closing clears the query, so every video is back in order.
        assertEquals(VIDEOS, Start.texts(list));
    }

    @Test
    public void backLeavesTheScreen() throws Exception {
        Activity activity = open();
        activity.findViewById(R.id.ll_back_toolbar).performClick();
        // isFinishing is true as soon as finish has been called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshEmptiesTheListAndLoadsItAgain() throws Exception {
        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycleview_fragment_video);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // A pull calls the screen's listener once the spinner's animation ends, which needs frames
        // that Robolectric does not draw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in the support library, so the field is opened by reflection; a
        // rename there breaks this only at run time.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The adapter is dropped at once, before the reload's answer arrives.
        assertNull(list.getAdapter());
        // A new adapter appears when the reloaded list arrives.
        Start.await(() -> list.getAdapter() != null);
        assertEquals(VIDEOS, Start.texts(list));

        // Leaving within the second skips the reload, so no dialog shows on the left screen.
        int shown = ShadowDialog.getShownDialogs().size();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Back leaves while the one-second delay is still running.
        activity.findViewById(R.id.ll_back_toolbar).performClick();
        // 1100 ms of looper time carries past the one-second delay, so a reload left pending would
        // have opened its dialog by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // An unchanged count of shown dialogs means no reload ran after the screen was left.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareOffersTheStoreLinkAsPlainText() throws Exception {
        Activity activity = open();
        activity.findViewById(R.id.ll_share_toolbar).performClick();
        // Robolectric records the chooser rather than showing it; the share intent itself rides
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the link is checked; it must name this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.aldato"));
    }

    @Test
    public void tapOpensThePlayerOnceASecondAndThePlayerPlaysThatVideo() throws Exception {
        Activity activity = open();
        // Row 1 is the second of Iron Harbor's videos.
        View row = ((RecyclerView) activity.findViewById(R.id.recycleview_fragment_video)).getChildAt(1);
        // The clock starts near zero here; on a device it has run since boot.
        Start.await(() -> SystemClock.elapsedRealtime() > 1000);
        // Two taps with no clock time between them fall within the same second, so the second tap
        // must be ignored.
        row.performClick();
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only one start was recorded; a second start would be returned here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());

        // The player is built from the recorded intent, so its title and address show what the
        // list passed along.
        Activity player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        assertEquals("Iron Harbor", ((TextView) player.findViewById(R.id.title_toolbar)).getText().toString());
        // The embed address ends in the video id sent with the tapped row.
        assertEquals("https://www.youtube.com/embed/bQ9rTz4KpW1",
                shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loadingDialogTurnsUntilAFailureOrAnErrorEndsTheRequestAndTheListStaysEmpty() throws Exception {
        // The base URL keeps naming this port; once the server is stopped, connections to it are
        // refused, so the first request takes the failure path.
        Start.startServer();
        int port = Start.server.getAddress().getPort();
        Start.server.stop(0);
        HttpServer failing = null;
        try {
            RecyclerView list = openDirectly().findViewById(R.id.recycleview_fragment_video);
            Start.await(() -> !Start.loading());
            assertFalse(Start.loading());
            // A failure closes the dialog and builds no adapter.
            assertNull(list.getAdapter());

            // The latch keeps the second server from answering until the dialog has been checked,
            // so the loading state can be seen while the request is still open.
            CountDownLatch answer = new CountDownLatch(1);
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            failing.createContext("/", exchange -> {
                try {
                    // Waits at most five seconds, so the handler still finishes if the test never
                    // counts down.
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Status 500 with -1 means no body. Retrofit hands this to onResponse as
                // unsuccessful, so this run exercises the error status rather than a refused
                // connection.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
            RecyclerView errorList = openDirectly().findViewById(R.id.recycleview_fragment_video);
            // The indicator inside the progress dialog, read while the request is still held.
            View loadingView = ShadowDialog.getLatestDialog().findViewById(R.id.loading_view);
            assertTrue(Start.loading());
            // An attached animation shows the indicator was started.
            assertNotNull(loadingView.getAnimation());
            // Releasing the latch lets the 500 go out.
            answer.countDown();
            Start.await(() -> !Start.loading());
            assertFalse(Start.loading());
            // The animation is gone once loading ends, so the indicator was reset along with the
            // dialog.
            assertNull(loadingView.getAnimation());
            assertNull(errorList.getAdapter());
        } finally {
            // failing stays null if creating it threw, and then there is nothing to stop.
            if (failing != null) {
                failing.stop(0);
            }
            // The API server comes back on the same port, since the base URL and proxy settings
            // already name it and later tests share Start.server.
            Start.server = ApiServer.start(port);
        }
    }
}
