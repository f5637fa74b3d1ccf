/*
 * Parses the -Dplay property into PlaybackModels and seeds the Constants list that matches the
 * first item's category. It then starts PlayerActivity through PlayerActivityTest.start, so it
 * relies on the same local setup. It runs the main looper in real time for play.seconds seconds
 * and prints what the screen shows.
 */
package com.galtavel.codes.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtavel.codes.R;
import com.galtavel.codes.model.PlaybackModel;
import com.galtavel.codes.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: does the part of the launching screen, which is not in this project, under
 * Robolectric. Its name matches no test pattern, so the normal test run skips it; the README
 * gives the command. -Dplay holds one or more items separated by ";", each
 * "title|url|video type|category|description". The first plays; for a category other than movie,
 * all of them fill the zapper's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncher {

    @Test
    public void launch() throws InterruptedException {
        List<PlaybackModel> models = new ArrayList<>();
        // An unset property gives "", which splits into one item, so a single model with an empty
        // title and null in every other field is started.
        for (String item : System.getProperty("play", "").split(";")) {
            // The -1 limit keeps empty trailing fields, and copyOf pads a short item with nulls.
            // For example, "A|u|hls" gives title A, URL u, type hls, and a null category and
            // description.
            String[] field = Arrays.copyOf(item.split("\\|", -1), 5);
            PlaybackModel model = new PlaybackModel();
            model.setTitle(field[0]);
            model.setVideoUrl(field[1]);
            model.setVideoType(field[2]);
            model.setCategory(field[3]);
            model.setDescription(field[4]);
            models.add(model);
        }
        PlaybackModel first = models.get(0);
        // A null category, from a short item, reaches the else-if and is treated like live,
        // because "movie".equals(null) is false.
        if ("tvseries".equals(first.getCategory())) {
            Constants.episodeList = models;
            Constants.currentEpisodePos = 0;
        } else if (!"movie".equals(first.getCategory())) {
            Constants.tvPlaybackList = models;
            Constants.currentTvPos = 0;
        }

        PlayerActivity activity = PlayerActivityTest.start(first).get();
        // The default of 5 seconds gives 50 rounds of a 100 ms sleep and 100 ms of looper time.
        // For example, -Dplay.seconds=2 gives 20 rounds.
        for (long ms = 0; ms < Long.getLong("play.seconds", 5) * 1000; ms += 100) {
            Thread.sleep(100);
            PlayerActivityTest.idle(100);
        }

        TextView title = activity.findViewById(R.id.movie_title);
        TextView description = activity.findViewById(R.id.movie_description);
        RecyclerView.Adapter<?> zapper = ((RecyclerView) activity.findViewById(R.id.channel_zapper_grid)).getAdapter();
        // Each view is null-checked, so the printout still completes if the layout lacks a view.
        System.out.println("Title: " + (title == null ? "(none)" : title.getText()));
        System.out.println("Description: " + (description != null && description.getVisibility() == View.VISIBLE
                ? description.getText() : "(hidden)"));
        System.out.println("Progress bar: " + (activity.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE
                ? "showing" : "hidden"));
        System.out.println("Zapper items: " + (zapper == null ? 0 : zapper.getItemCount()));
        System.out.println("Finished: " + activity.isFinishing());
    }
}
