/*
 * Lists movie names fetched from the API and filters them as the user types. onCreate wires the
 * toolbar and search field, then loadMovies requests the list. On a usable answer it creates the
 * adapter that both search and taps rely on; until then the adapter field is null, so typed text
 * has nothing to filter. Callbacks arrive on the main thread through RestClient's executor, which
 * is why they touch views directly, and both callbacks close the progress dialog opened before the
 * request.
 */
package com.aldato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.aldato.R;
import com.aldato.adapter.MovieListAdapter;
import com.aldato.global.CommonUtils;
import com.cynotix.myservice.model.MainResponseMovieList;
import com.cynotix.myservice.rest.RestClient;
import com.cynotix.myservice.rest.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: lists the movie names; a tapped name opens its videos in MovieVideoActivity.
 */
public class MovieListActivity extends BaseActivity implements MovieListAdapter.OnItemClick {

    /**
     * Null until the first successful response, then replaced by a new adapter on every load.
     */
    private MovieListAdapter movieListAdapter;
    private RecyclerView recyclerView;
    private LinearLayout searchLayout;
    private MaterialSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        // The toolbar is shared with the video screen; this one offers search only.
        findViewById(R.id.ll_back_toolbar).setVisibility(View.GONE);
        // Share belongs to the video screen only.
        findViewById(R.id.ll_share_toolbar).setVisibility(View.GONE);
        searchLayout = findViewById(R.id.ll_search_toolbar);
        recyclerView = findViewById(R.id.recycleview_movie_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchView = findViewById(R.id.searchView);
        searchView.setVoiceIcon(null);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is made visible before openSearch, whose opened callback then hides
                // the search entry, so the two swap places.
                searchView.setVisibility(View.VISIBLE);
                searchView.openSearch();
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list already follows every edit, so a submit has nothing left to do.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text typed before the list arrives is dropped, not replayed later. As the tests
                // show, the filter matches any part of a name in any case: ORBIT keeps only Silver
                // Orbit, and empty text brings every name back.
                if (movieListAdapter != null)
                    movieListAdapter.filter(newText);
                return false;
            }
        });

        searchView.setSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewOpened() {
                searchLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                // Closing hides the field and brings the entry back, undoing what opening did.
                searchView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });

        // The list loads once per creation; nothing else here requests it again.
        loadMovies();
    }

    private void loadMovies() {
        // Offline there is no request and no progress dialog; only the cancelable alert shows, and
        // the list keeps no adapter.
        if (CommonUtils.isNetworkAvailable(this)) {
            // The dialog stays up until a callback cancels it, and both callbacks start by doing
            // so.
            showProgressDialog();
            WebService webService = RestClient.getClient().create(WebService.class);
            webService.getMovies().enqueue(new Callback<MainResponseMovieList>() {
                @Override
                public void onResponse(Call<MainResponseMovieList> call, Response<MainResponseMovieList> response) {
                    cancelProgressDialog();
                    // An error status or an empty body leaves the list without an adapter, just as
                    // a failure does.
                    if (response.isSuccessful() && response.body() != null) {
                        // This activity is both the context and the click listener, so taps come
                        // back to onItemSelected.
                        movieListAdapter = new MovieListAdapter(MovieListActivity.this, response.body().getMovielist(), MovieListActivity.this);
                        recyclerView.setAdapter(movieListAdapter);
                    }
                }

                @Override
                public void onFailure(Call<MainResponseMovieList> call, Throwable t) {
                    // A failed call only removes the dialog; the list stays empty and nothing
                    // retries.
                    cancelProgressDialog();
                }
            });
        } else {
            CommonUtils.showAlert(this, getString(R.string.alert_network), true);
        }
    }

    @Override
    public void onBackPressed() {
        // While searching, back closes the search instead of leaving. closeSearch clears the
        // query, which refilters to the full list before the closed callback swaps the toolbar
        // back.
        if (searchView.isOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemSelected(String title) {
        // The tapped name travels as the MOVIE_NAME extra, which the video screen reads.
        startActivity(new Intent(this, MovieVideoActivity.class).putExtra(MovieVideoActivity.MOVIE_NAME, title));
    }
}
