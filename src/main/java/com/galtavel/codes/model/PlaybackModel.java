/*
 * Holds one playable item as plain fields with getters and setters, and implements Serializable so
 * the whole object can travel as an Intent extra. The tests fill it field by field and hand it to
 * PlayerActivity.
 */
package com.galtavel.codes.model;

import java.io.Serializable;
import java.util.List;

/**
 * What PlayerActivity plays: handed to it as a serializable Intent extra by the launching screen,
 * and held in the zapper lists of Constants.
 */
public class PlaybackModel implements Serializable {
    private String title;
    private String description;
    /**
     * The tests use "movie", "tvseries" and "live". "tvseries" shows the description and zaps
     * through Constants.episodeList, while "movie" gets no zapper.
     */
    private String category;
    private String videoUrl;
    /**
     * The tests pass "mp4" for a single progressive file and "hls" for an m3u8 playlist.
     */
    private String videoType;
    private String cardImageUrl;
    private List<Video> videoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public List<Video> getVideoList() {
        return videoList;
    }
}
