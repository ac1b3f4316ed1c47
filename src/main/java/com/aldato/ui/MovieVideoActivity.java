/*
 * Shows the videos of one movie named in the launching intent, loads them from a web service into
 * MovieVideoListAdapter, and opens VideoPlayer when a row is tapped. A tap stores the row's
 * fields, then showInterstitial either shows a loaded ad, whose close handler calls
 * goToNextActivity, or calls it directly; goToNextActivity prepares a fresh ad before starting the
 * player. Swipe-to-refresh detaches the list and reloads by the toolbar title after a delay, and
 * the search view filters the current adapter as the text changes.
 */
package com.aldato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.aldato.R;
import com.aldato.adapter.MovieVideoListAdapter;
import com.aldato.global.CommonUtils;
import com.cynotix.myservice.model.MainResponseMovieVideoList;
import com.cynotix.myservice.rest.RestClient;
import com.cynotix.myservice.rest.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieVideoActivity extends BaseActivity implements MovieVideoListAdapter.OnItemClick {


    /**
     * Intent extra key for the movie name, read at launch and passed on to VideoPlayer.
     */
    public static final String MOVIE_NAME = "MOVIE_NAME";
    /**
     * True only from onStart or onResume until the next onPause or onStop; gates showing the
     * interstitial.
     */
    boolean active = false;
    private TextView toolBarTitle;
    private MovieVideoListAdapter movieVideoListAdapter;
    private RecyclerView recyclerView;
    private AdView mAdView;
    private LinearLayout backLayout, searchLayout, shareLayout;
    private MaterialSearchView searchView;
    private InterstitialAd mInterstitialAd;
    /**
     * The four string fields hold the last tapped row, set in onItemSelected and read by
     * goToNextActivity, which sends on only the id and the movie name.
     */
    private String videoID = "";
    private String videoTitle = "";
    private String videoThumb = "";
    private String movieName = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Runs the delayed refresh; pending callbacks are removed in onDestroy.
     */
    private final Handler refreshHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_video);
        init();

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (movieVideoListAdapter != null) {
                    // Empties the screen during the delay, while movieVideoListAdapter stays
                    // referenced until a successful response replaces it.
                    recyclerView.setAdapter(null);
                }
                // Reloads after 1000 ms unless the screen is left first; the spinner stops once the
                // request is queued, not when it completes.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // The toolbar title holds the intent's movie name when the activity was
                        // launched with one.
                        loadMoviesVideo(toolBarTitle.getText().toString());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setVisibility(View.VISIBLE);
                searchView.openSearch();
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is null until the first successful response, so typing before then
                // has no effect.
                if (movieVideoListAdapter != null)
                    movieVideoListAdapter.filter(newText);
                return false;
            }
        });

        searchView.setSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewOpened() {
                searchLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                // Hidden again on close because the search button made it visible before opening.
                searchView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Order matters: views must be found before getIntentData sets the title and starts loading,
     * and mInterstitialAd must be assigned before loadInterstitial uses it.
     */
    private void init() {

        toolBarTitle = findViewById(R.id.title_toolbar);
        recyclerView = findViewById(R.id.recycleview_fragment_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdView = findViewById(R.id.ad_view);
        backLayout = findViewById(R.id.ll_back_toolbar);
        searchLayout = findViewById(R.id.ll_search_toolbar);
        shareLayout = findViewById(R.id.ll_share_toolbar);
        searchView = findViewById(R.id.searchView);
        searchView.setVoiceIcon(null);
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        loadAdvertise();

        getIntentData();
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad continues to the player, so a shown ad delays the navigation
                // rather than replacing it.
                goToNextActivity();
            }
        });
        return interstitialAd;
    }


    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // When no ad is ready or the activity is not visible, the player opens straight away, so
        // the tap still leads somewhere.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && active) {
            mInterstitialAd.show();
        } else {
            goToNextActivity();
        }
    }

    private void goToNextActivity() {

        // Replaces the ad object and starts loading a new one for the next tap.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        // The player receives the video id under the key "VideoID" and the movie name under
        // MOVIE_NAME.
        startActivity(new Intent(MovieVideoActivity.this, VideoPlayer.class).putExtra("VideoID", videoID)
                .putExtra(MOVIE_NAME, movieName));
    }

    @Override
    public void onBackPressed() {
        try {
            // The first back press closes an open search; only a press with search closed leaves
            // the screen.
            if (searchView.isOpen()) {
                searchView.closeSearch();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            // The shared text is a store link built from this app's package name.
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without the extra, the title keeps its layout value and no request is made.
        if (intent != null && intent.hasExtra(MOVIE_NAME)) {
            toolBarTitle.setText(intent.getStringExtra(MOVIE_NAME));
            loadMoviesVideo(intent.getStringExtra(MOVIE_NAME));
        }
    }

    private void loadMoviesVideo(String movieName) {
        // When offline, an alert is shown and no request is sent.
        if (CommonUtils.isNetworkAvailable(this)) {
            // The dialog is dismissed in both callbacks, whether the request succeeds or fails.
            showProgressDialog();
            WebService webService = RestClient.getClient().create(WebService.class);
            webService.getMovieVideo(movieName).enqueue(new Callback<MainResponseMovieVideoList>() {
                @Override
                public void onResponse(Call<MainResponseMovieVideoList> call, Response<MainResponseMovieVideoList> response) {
                    cancelProgressDialog();
                    // A failed or empty response keeps the old adapter, or none; after a refresh
                    // has detached the list, the screen stays empty.
                    if (response.isSuccessful() && response.body() != null) {
                        // Each success builds a new unfiltered adapter, so any earlier search
                        // filter no longer applies to the shown rows.
                        movieVideoListAdapter = new MovieVideoListAdapter(MovieVideoActivity.this, response.body().getMovievideolist(), MovieVideoActivity.this);
                        recyclerView.setAdapter(movieVideoListAdapter);
                    }
                }

                @Override
                public void onFailure(Call<MainResponseMovieVideoList> call, Throwable t) {
                    cancelProgressDialog();
                }
            });
        } else {
            CommonUtils.showAlert(this, getString(R.string.alert_network), true);
        }
    }

    private void loadAdvertise() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        active = false;
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
        active = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Drops a pending refresh so it cannot run after the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(String videoID, String videoTitle, String videoThumb, String movieName) {
        // Taps within 1000 ms of the last accepted tap are ignored, so a double tap cannot launch
        // the player twice.
        if (isClickEnable()) {
            this.videoID = videoID;
            this.videoTitle = videoTitle;
            this.videoThumb = videoThumb;
            this.movieName = movieName;
            showInterstitial();
        }
    }
}
