/*
 * Holds one video entry from the movie-video reply, describing a clip of a named movie with its
 * type, industry and YouTube id. Gson fills every field from the snake_case JSON key given in its
 * annotation. All values, including id and timestamp, are kept as strings, so any numeric or date
 * handling is left to the caller.
 */
package com.cynotix.myservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movievideolist {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("industry_type")
    @Expose
    private String industryType;
    @SerializedName("movie_name")
    @Expose
    private String movieName;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("video_name")
    @Expose
    private String videoName;
    @SerializedName("video_type")
    @Expose
    private String videoType;
    @SerializedName("youtube_id")
    @Expose
    private String youtubeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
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

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

}
