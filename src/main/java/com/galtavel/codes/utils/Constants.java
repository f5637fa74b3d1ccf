/*
 * Static state: a launcher fills one list and zeroes its position before starting PlayerActivity,
 * which moves that position when the zapper switches items.
 */
package com.galtavel.codes.utils;

import com.galtavel.codes.model.PlaybackModel;

import java.util.List;

/**
 * State shared between the launching screen and PlayerActivity: the lists that the zapper shows
 * and the position of the item that plays.
 */
public class Constants {
    public static List<PlaybackModel> tvPlaybackList;
    public static List<PlaybackModel> episodeList;
    public static int currentTvPos;
    public static int currentEpisodePos;
}
