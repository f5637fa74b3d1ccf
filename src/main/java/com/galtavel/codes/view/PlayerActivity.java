/*
 * Plays one video full screen with ExoPlayer and, for anything but a movie, lets the remote open a
 * strip of channels or episodes to switch between. onCreate reads a PlaybackModel from the intent,
 * fills the strip from the shared lists in Constants, shows the title and builds the player;
 * changeChannel and onResume rebuild the player through initVideoPlayer, and onPause releases it.
 * The category decides the rest: "movie" disables the strip, "tvseries" uses the episode list and
 * currentEpisodePos, and any other value uses the TV list and currentTvPos.
 */
package com.galtavel.codes.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtavel.codes.R;
import com.galtavel.codes.model.PlaybackModel;
import com.galtavel.codes.model.Video;
import com.galtavel.codes.utils.Constants;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class PlayerActivity extends Activity {

    private static final String CLASS_NAME = "PlayerActivity";
    /**
     * Replaced by each initVideoPlayer call and set to null by releasePlayer, so null means no
     * player exists; onResume relies on that to rebuild.
     */
    private SimpleExoPlayer player;
    private PlayerView exoPlayerView;
    private String url = "";
    private String videoType = "";
    private List<Video> videos;
    private ProgressBar progressBar;
    private PowerManager.WakeLock wakeLock;
    
    /**
     * Built together with each player; showAudioTrackSelectionDialog reads its mapped track info,
     * so it must belong to the current player.
     */
    private DefaultTrackSelector trackSelector;

    private LinearLayout channelZapperContainer;
    private HorizontalGridView channelZapperGrid;
    private ChannelZapperAdapter zapperAdapter;
    /**
     * Item now playing; changeChannel replaces it, and its category picks the list, the shared
     * position and the key handling used.
     */
    private PlaybackModel model;
    private TextView movieTitleTv;
    private TextView movieDescriptionTv;
    /**
     * Hides the strip; it is posted 5000 ms ahead and re-posted on each key or focus change, so
     * the strip stays up while the user keeps pressing keys.
     */
    private Handler osdHandler;
    private Runnable osdRunnable;
    private Handler autoPlayHandler;
    /**
     * Rebuilt on each focus gain in the adapter and cancelled when another tile gains focus or the
     * strip hides, so only the tile focused last can start playing.
     */
    private Runnable autoPlayRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_player);

            // The extra must hold a serializable PlaybackModel under this key; without it the
            // activity shows a message and closes.
            model = (PlaybackModel) getIntent().getSerializableExtra("com.oxootv.spagreen.recommendations.extra.MOVIE");
            if (model == null) {
                Toast.makeText(this, "Video data missing", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            url = model.getVideoUrl();
            videoType = model.getVideoType();
            videos = model.getVideoList();

            exoPlayerView = findViewById(R.id.player_view);
            progressBar = findViewById(R.id.progress_bar);
            channelZapperContainer = findViewById(R.id.channel_zapper_container);
            channelZapperGrid = findViewById(R.id.channel_zapper_grid);
            // Title and description are looked up inside the player view rather than the activity
            // layout, so they belong to the player's own views.
            movieTitleTv = exoPlayerView.findViewById(R.id.movie_title);
            movieDescriptionTv = exoPlayerView.findViewById(R.id.movie_description);

            osdHandler = new Handler(Looper.getMainLooper());
            autoPlayHandler = new Handler(Looper.getMainLooper());
            // Created before setupZapper and before any key can arrive, because showZapper and
            // dispatchKeyEvent post it without a null check.
            osdRunnable = () -> {
                if (channelZapperContainer != null) channelZapperContainer.setVisibility(View.GONE);
            };

            setupZapper();
            updateInfoLayout();
            initVideoPlayer(url, videoType);
        } catch (Exception e) {
            Log.e(CLASS_NAME, "Error in onCreate: " + e.getMessage());
            finish();
        }
    }

    private void updateInfoLayout() {
        if (model == null) return;
        
        if (movieTitleTv != null) {
            movieTitleTv.setText(model.getTitle());
        }
        
        if (movieDescriptionTv != null) {
            // The description shows only for "tvseries"; movies and live channels hide it.
            if ("tvseries".equals(model.getCategory())) {
                movieDescriptionTv.setText(model.getDescription());
                movieDescriptionTv.setVisibility(View.VISIBLE);
            } else {
                movieDescriptionTv.setVisibility(View.GONE);
            }
        }
    }

    private void setupZapper() {
        // Movies get no strip, so zapperAdapter stays null.
        if (model == null || "movie".equals(model.getCategory())) return;

        if ("tvseries".equals(model.getCategory())) {
            // An empty or null list leaves the grid without an adapter; the selected position
            // reopens the strip on the item now playing.
            if (Constants.episodeList != null && !Constants.episodeList.isEmpty() && channelZapperGrid != null) {
                zapperAdapter = new ChannelZapperAdapter(Constants.episodeList);
                channelZapperGrid.setAdapter(zapperAdapter);
                channelZapperGrid.setSelectedPosition(Constants.currentEpisodePos);
            }
        } else {
            if (Constants.tvPlaybackList != null && !Constants.tvPlaybackList.isEmpty() && channelZapperGrid != null) {
                zapperAdapter = new ChannelZapperAdapter(Constants.tvPlaybackList);
                channelZapperGrid.setAdapter(zapperAdapter);
                channelZapperGrid.setSelectedPosition(Constants.currentTvPos);
            }
        }
    }

    private void showZapper() {
        if (model == null || "movie".equals(model.getCategory())) return;
        if (channelZapperContainer != null) {
            channelZapperContainer.setVisibility(View.VISIBLE);
            if (channelZapperGrid != null) {
                // Ensure correct position is selected before focusing
                if ("tvseries".equals(model.getCategory())) {
                    channelZapperGrid.setSelectedPosition(Constants.currentEpisodePos);
                } else {
                    channelZapperGrid.setSelectedPosition(Constants.currentTvPos);
                }
                // Focus moves to the grid so the D-pad steps between tiles instead of reaching the
                // player controls.
                channelZapperGrid.requestFocus();
            }
            // Removing before posting keeps a single pending hide, so each call restarts the
            // five-second countdown.
            osdHandler.removeCallbacks(osdRunnable);
            osdHandler.postDelayed(osdRunnable, 5000);
        }
    }

    private void hideZapper() {
        if (channelZapperContainer != null) {
            channelZapperContainer.setVisibility(View.GONE);
            osdHandler.removeCallbacks(osdRunnable);
            // Cancelling pending auto play stops a still-focused tile from switching channels
            // after the strip is gone.
            if (autoPlayHandler != null && autoPlayRunnable != null) {
                autoPlayHandler.removeCallbacks(autoPlayRunnable);
            }
        }
    }

    private void initVideoPlayer(String url, String videoType) {
        // The previous player is released before a new one is built, since each channel change or
        // resume creates a fresh player.
        if (player != null) {
            player.release();
        }

        progressBar.setVisibility(View.VISIBLE);

        trackSelector = new DefaultTrackSelector(this);
        // The text renderer is disabled and tracks flagged default, forced or autoselect are
        // excluded, so no subtitle track is picked automatically.
        DefaultTrackSelector.Parameters params = trackSelector.buildUponParameters()
                .setRendererDisabled(C.TRACK_TYPE_TEXT, true) // Start with subtitles disabled
                .setSelectUndeterminedTextLanguage(false)
                .setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED | C.SELECTION_FLAG_AUTOSELECT)
                .build();
        trackSelector.setParameters(params);

        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();
        
        exoPlayerView.setPlayer(player);

        // Force hide subtitle view completely
        try {
            View subView = exoPlayerView.findViewById(R.id.exo_subtitles);
            if (subView != null) {
                subView.setVisibility(View.GONE);
                subView.setAlpha(0f);
                // Hide everything inside it
                subView.setScaleX(0f);
                subView.setScaleY(0f);
            }
        } catch (Exception e) {
            // If the lookup throws, the whole view tree is searched instead for views whose class
            // name contains SubtitleView.
            hideSubtitlesRecursive(exoPlayerView);
        }

        View optionsBtn = exoPlayerView.findViewById(R.id.img_server);
        if (optionsBtn != null) {
            // This control opens the audio track picker for the current player.
            optionsBtn.setOnClickListener(v -> showAudioTrackSelectionDialog());
        }

        exoPlayerView.setControllerVisibilityListener(visibility -> {
            // Subtitles are disabled, nothing to do here
        });

        // Set Aspect Ratio Mode to FILL (stretches to the screen)
        exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // Set before prepare so playback starts as soon as enough data is buffered.
        player.setPlayWhenReady(true);
        
        Uri videoUri = Uri.parse(url);
        MediaItem mediaItem = MediaItem.fromUri(videoUri);

        MediaSource videoSource;
        // "hls" uses an HLS source, "rtmp" a progressive source over an RTMP data source, and any
        // other value, including an empty one, a progressive source over the default data source;
        // for example "mp4" takes the default branch.
        switch (videoType) {
            case "hls":
                videoSource = new HlsMediaSource.Factory(getDataSourceFactory())
                        .createMediaSource(mediaItem);
                break;
            case "rtmp":
                videoSource = new ProgressiveMediaSource.Factory(new RtmpDataSourceFactory())
                        .createMediaSource(mediaItem);
                break;
            default:
                videoSource = new ProgressiveMediaSource.Factory(getDataSourceFactory())
                        .createMediaSource(mediaItem);
                break;
        }

        player.setMediaSource(videoSource);
        player.prepare();
        // The progress bar, shown before building, hides on READY and shows again while buffering;
        // idle and ended states leave it unchanged.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                } else if (state == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-ups pass straight to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Movies keep the default key handling.
            if (model == null || "movie".equals(model.getCategory())) return super.dispatchKeyEvent(event);

            // While the strip is hidden, any D-pad or channel key opens it and is consumed, so
            // that first press does nothing else.
            if (channelZapperContainer != null && channelZapperContainer.getVisibility() == View.GONE) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                    showZapper();
                    return true;
                }
            } else if (channelZapperContainer != null && channelZapperContainer.getVisibility() == View.VISIBLE) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideZapper();
                    return true;
                }
                osdHandler.removeCallbacks(osdRunnable);
                osdHandler.postDelayed(osdRunnable, 5000);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The position goes into the shared field for the new item's category, so the strip highlights
     * it and reopens on it; auto play passes hide as false to keep the strip open while browsing.
     */
    private void changeChannel(PlaybackModel newModel, int position, boolean hide) {
        if (newModel == null) return;
        
        this.model = newModel;
        if ("tvseries".equals(newModel.getCategory())) {
            Constants.currentEpisodePos = position;
        } else {
            Constants.currentTvPos = position;
        }
        
        updateInfoLayout();
        initVideoPlayer(newModel.getVideoUrl(), newModel.getVideoType());
        if (hide) hideZapper();
    }

    /**
     * Opens the dialog for the first renderer of audio type; it does nothing when no track info is
     * mapped yet or when no audio renderer exists.
     */
    private void showAudioTrackSelectionDialog() {
        if (player == null || trackSelector == null) return;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) return;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                // The dialog gets an AppCompat dialog theme through this wrapper, since the
                // activity itself is a plain Activity.
                Context wrappedContext = new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog);
                android.app.Dialog dialog = new TrackSelectionDialogBuilder(wrappedContext, "Select Audio Track", player, i).build();
                dialog.show();
                return;
            }
        }
    }

    /**
     * Builds a new factory on each call, with a user agent derived from CLASS_NAME and a bandwidth
     * meter as transfer listener.
     */
    private DefaultDataSourceFactory getDataSourceFactory() {
        return new DefaultDataSourceFactory(this, Util.getUserAgent(this, CLASS_NAME),
                new DefaultBandwidthMeter.Builder(this).build());
    }

    /**
     * Null afterwards marks the player as gone, which lets onResume rebuild it and makes repeated
     * calls harmless.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player and the wake lock are both dropped on pause; onResume creates both again.
        releasePlayer();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending hide and auto play callbacks are removed so they cannot run on a destroyed
        // activity.
        if (osdHandler != null && osdRunnable != null) osdHandler.removeCallbacks(osdRunnable);
        if (autoPlayHandler != null && autoPlayRunnable != null) autoPlayHandler.removeCallbacks(autoPlayRunnable);
        releasePlayer();
        if (wakeLock != null) wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The player is released on pause, so it is rebuilt for the current model on resume. Without
        // a model the activity is finishing and plays nothing.
        if (model != null && player == null) initVideoPlayer(model.getVideoUrl(), model.getVideoType());
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Each resume makes a new dim-screen lock held for at most 10 * 60 * 1000 = 600000 ms, ten
        // minutes, after which it lapses on its own; ON_AFTER_RELEASE resets the screen timeout
        // when it is released.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyApp::Player");
        wakeLock.acquire(10 * 60 * 1000L);
    }

    /**
     * Depth first: a matching view is hidden and its children are not visited; views that are not
     * groups are skipped.
     */
    private void hideSubtitlesRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child.getClass().getName().contains("SubtitleView")) {
                    child.setVisibility(View.GONE);
                    child.setAlpha(0f);
                } else {
                    hideSubtitlesRecursive(child);
                }
            }
        }
    }

    /**
     * Shows one logo tile per PlaybackModel; holding focus on a tile for 700 ms switches playback
     * to it.
     */
    private class ChannelZapperAdapter extends RecyclerView.Adapter<ChannelZapperAdapter.ViewHolder> {
        private List<PlaybackModel> items;

        public ChannelZapperAdapter(List<PlaybackModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_zapper, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Glide shows the app logo while the tile's card image loads.
            PlaybackModel item = items.get(position);
            
            Glide.with(PlayerActivity.this)
                .load(item.getCardImageUrl())
                .placeholder(R.drawable.logo)
                .into(holder.logoIv);

            // Use the highlighted position based on current model/category
            int selectedPos;
            // The category of the playing model, not of this item, picks the highlighted position
            // and whether the live badge shows: hidden for episodes, shown otherwise.
            if (model != null && "tvseries".equals(model.getCategory())) {
                selectedPos = Constants.currentEpisodePos;
                holder.liveTag.setVisibility(View.GONE);
            } else {
                selectedPos = Constants.currentTvPos;
                holder.liveTag.setVisibility(View.VISIBLE);
            }
            
            // The listeners below capture selectedPos when the item is bound. notifyDataSetChanged()
            // rebinds every item, which refreshes it after a channel change.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // On focus the tile grows to 115 % with an accent tint, the hide countdown
                // restarts, and any pending auto play is replaced by one for this tile.
                if (hasFocus) {
                    holder.itemView.setScaleX(1.15f);
                    holder.itemView.setScaleY(1.15f);
                    holder.itemView.setBackgroundResource(R.drawable.shape_round_dark);
                    holder.itemView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                    osdHandler.removeCallbacks(osdRunnable);
                    osdHandler.postDelayed(osdRunnable, 5000);
                    
                    if (autoPlayHandler != null) {
                        autoPlayHandler.removeCallbacks(autoPlayRunnable);
                        autoPlayRunnable = () -> {
                            // Only switch if it's a different position
                            if (position != selectedPos) {
                                changeChannel(item, position, false);
                                notifyDataSetChanged(); // Update highlight
                            }
                        };
                        // The 700 ms delay means tiles passed over quickly never start playing;
                        // only the tile that keeps focus that long is switched to.
                        autoPlayHandler.postDelayed(autoPlayRunnable, 700);
                    }
                } else {
                    // Losing focus restores normal size and a white background; the check below
                    // then repaints the playing tile with the primary tint.
                    holder.itemView.setScaleX(1.0f);
                    holder.itemView.setScaleY(1.0f);
                    holder.itemView.setBackgroundColor(Color.WHITE);
                    holder.itemView.setBackgroundTintList(null);
                }
                
                // Keep current item highlighted even if not focused
                if (position == selectedPos && !hasFocus) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_round_dark);
                    holder.itemView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                }
            });
            
            // Initial state for current item
            if (position == selectedPos && !holder.itemView.hasFocus()) {
                holder.itemView.setBackgroundResource(R.drawable.shape_round_dark);
                holder.itemView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logoIv;
            TextView liveTag;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Both views come from item_channel_zapper; onBindViewHolder uses them without
                // null checks.
                logoIv = itemView.findViewById(R.id.channel_logo);
                liveTag = itemView.findViewById(R.id.live_badge);
            }
        }
    }
}
