/*
 * Holds the parsed reply of the movie-list request: a status code string plus the list of movies.
 * Gson fills the fields from the JSON keys named in each @SerializedName annotation.
 */
package com.cynotix.myservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainResponseMovieList {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("movielist")
    @Expose
    private List<Movielist> movielist = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Movielist> getMovielist() {
        return movielist;
    }

    public void setMovielist(List<Movielist> movielist) {
        this.movielist = movielist;
    }

}
