/*
 * Retrofit interface for the two GET endpoints; each method returns a Call that sends nothing
 * until executed or enqueued.
 */
package com.cynotix.myservice.rest;

import com.cynotix.myservice.model.MainResponseMovieList;
import com.cynotix.myservice.model.MainResponseMovieVideoList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebService {

    @GET("getMovieList")
    Call<MainResponseMovieList> getMovies();

    @GET("getMovieVideoList")
    Call<MainResponseMovieVideoList> getMovieVideo(@Query("movie_name") String movieName);

}
