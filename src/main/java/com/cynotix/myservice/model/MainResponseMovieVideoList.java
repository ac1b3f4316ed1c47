/*
 * Holds the parsed reply of the movie-video request: a status code string and the list of video
 * entries. Each field is filled from the JSON key named in its @SerializedName annotation.
 */
package com.cynotix.myservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainResponseMovieVideoList {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("movievideolist")
    @Expose
    private List<Movievideolist> movievideolist = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Movievideolist> getMovievideolist() {
        return movievideolist;
    }

    public void setMovievideolist(List<Movievideolist> movievideolist) {
        this.movievideolist = movievideolist;
    }

}
