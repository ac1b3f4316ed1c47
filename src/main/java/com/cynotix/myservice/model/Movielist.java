/*
 * Holds one movie from the movie-list reply. Gson fills its name and timestamp from the JSON keys
 * "movie_name" and "timestamp".
 */
package com.cynotix.myservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movielist {

    private int color;

    @SerializedName("movie_name")
    @Expose
    private String movieName;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
