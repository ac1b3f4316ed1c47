/*
 * Launcher tests run against the local API server through Start. Each one launches the app as its
 * manifest does, waits for the list request to finish, and then checks the list, search, the tap
 * into the video screen or offline behaviour. Robolectric records startActivity instead of opening
 * the screen, so a test reads the recorded intent and builds the next screen from it.
 */
package com.aldato.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import br.com.mauker.materialsearchview.MaterialSearchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {

    /**
     * Names appear in order of first appearance in the server's data, which getMovieList keeps
     * while it drops repeated names.
     */
    private static final List<String> MOVIES = List.of("Iron Harbor", "Monsoon Letters", "Silver Orbit");

    @Test
    public void launcherListsTheMovieNamesFromTheServer() throws Exception {
        Activity activity = Start.launch();
        assertEquals(MOVIES, Start.texts(activity.findViewById(R.id.recycleview_movie_list)));
    }

    @Test
    public void searchKeepsNamesContainingTheTextInAnyCaseAndEmptyTextShowsAll() throws Exception {
        Activity activity = Start.launch();
        RecyclerView list = activity.findViewById(R.id.recycleview_movie_list);
        activity.findViewById(R.id.ll_search_toolbar).performClick();
        MaterialSearchView searchView = activity.findViewById(R.id.searchView);
        // setText fires the field's change callback, which filters at once; idle then lets the
        // list lay out the new rows before they are read.
        searchView.setText("ORBIT");
        Start.idle();
        assertEquals(List.of("Silver Orbit"), Start.texts(list));
        searchView.setText("");
        Start.idle();
        // Clearing must bring back the full list in its original order.
        assertEquals(MOVIES, Start.texts(list));
    }

    @Test
    public void tappedNameOpensItsVideosWithTheirThumbnails() throws Exception {
        // Row 1 is Monsoon Letters, the second name above.
        Activity activity = Start.launch();
        ((RecyclerView) activity.findViewById(R.id.recycleview_movie_list)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Monsoon Letters", intent.getStringExtra(MovieVideoActivity.MOVIE_NAME));

        // setup runs create, start and resume, so the screen requests its videos right away.
        Activity videos = Robolectric.buildActivity(MovieVideoActivity.class, intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.recycleview_fragment_video);
        // The stand-in's thumbnail is 320 pixels wide, the placeholder 160.
        Start.await(() -> list.getChildCount() > 0 && thumbnailWidth(list) == 320);
        assertEquals(320, thumbnailWidth(list));
        // By the time the thumbnail is in, the progress dialog must already be gone.
        assertFalse(Start.loading());
        assertEquals("Monsoon Letters", ((TextView) videos.findViewById(R.id.title_toolbar)).getText().toString());
        assertEquals(List.of("Teaser", "Rain Song", "Official Trailer"), Start.texts(list));
    }

    @Test
    public void offlineBothScreensShowTheAlertAndRequestNothing() throws Exception {
        // With no active network the connectivity check fails, so neither screen should send a
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = Start.launch();
        assertOfflineAlertAndEmptyList(activity.findViewById(R.id.recycleview_movie_list));

        Activity videos = Robolectric.buildActivity(MovieVideoActivity.class,
                new Intent().putExtra(MovieVideoActivity.MOVIE_NAME, "Iron Harbor")).setup().get();
        // The video screen is built from a hand-made intent, since the offline launcher has no
        // rows to tap.
        assertOfflineAlertAndEmptyList(videos.findViewById(R.id.recycleview_fragment_video));
    }

    private static void assertOfflineAlertAndEmptyList(RecyclerView list) throws Exception {
        // Offline the adapter never appears, so this waits out the whole await loop, giving any
        // stray request time to land before the checks below.
        Start.await(() -> list.getAdapter() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(list.getContext().getString(R.string.alert_network), shadowOf(alert).getMessage().toString());
        alert.dismiss();
        // loading() looks only at the latest dialog, here the alert, so it reads false unless a
        // progress dialog was opened after the alert.
        assertFalse(Start.loading());
        // No adapter means no response was ever handled.
        assertNull(list.getAdapter());
    }

    private static int thumbnailWidth(RecyclerView list) {
        // Reads the first row's thumbnail; the cast throws if the image view holds anything but a
        // bitmap drawable.
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.iv_thumb);
        return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth();
    }
}
