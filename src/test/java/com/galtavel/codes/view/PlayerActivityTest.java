/*
 * Drives PlayerActivity under Robolectric against a local HTTP server that serves byte arrays from
 * memory. Each test stores bytes under a path, builds a PlaybackModel pointing at url(path) and
 * starts the activity with the model as an Intent extra. It then alternates real sleeps, which let
 * the player's loader threads fetch data, with advances of the paused main looper. The zapper
 * tests must set the static Constants lists before start(), because the activity reads them.
 * consumes() hands a key straight to the activity, while press() routes it through the view root,
 * which is what moves focus between zapper items.
 */
package com.galtavel.codes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtavel.codes.R;
import com.galtavel.codes.model.PlaybackModel;
import com.galtavel.codes.utils.Constants;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /** The extra key that PlayerActivity.onCreate reads the model from. */
    static final String EXTRA = "com.oxootv.spagreen.recommendations.extra.MOVIE";

    /**
     * Maps a request path to its response body. Tests fill it before the activity starts, and the
     * server handler reads it.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0
        // selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A path with no body gets a 404 and a length of -1, meaning no body. For example,
            // url("/none") never serves media, so tests using it check only views filled from the
            // model.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, releasing its port before the next test.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** One second of silent 8 kHz mono 16-bit PCM in a WAV file. */
    private static byte[] wav() {
        // 8000 samples per second × 2 bytes × 1 channel = 16000 bytes for one second.
        int dataSize = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 4 for WAVE, 24 for the fmt chunk
        // and 8 for the data header make 36, plus 16000 bytes of samples.
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        // fmt chunk: size 16, PCM format 1, 1 channel, 8000 Hz, byte rate 16000, block align 2, 16
        // bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        // Bytes after the header are never written, so they stay zero, which is silence.
        return b.array();
    }

    /** About one second of ADTS AAC frames (44.1 kHz mono, silent payload) for an HLS segment. */
    private static byte[] adts() {
        int frameLength = 64;
        // 44 frames of 64 bytes fill the 2816-byte buffer exactly, so the loop ends with no
        // partial frame.
        ByteBuffer b = ByteBuffer.allocate(44 * frameLength);
        while (b.hasRemaining()) {
            // Each frame is a 7-byte header followed by 57 zero bytes. The 64-byte frame length is
            // split across two header bytes: 64 >> 3 = 8 goes in one, and 64 & 7 = 0 goes into the
            // top three bits of the next.
            b.put((byte) 0xFF).put((byte) 0xF1).put((byte) 0x50)
                    .put((byte) 0x40).put((byte) (frameLength >> 3))
                    .put((byte) (((frameLength & 7) << 5) | 0x1F)).put((byte) 0xFC)
                    .put(new byte[frameLength - 7]);
        }
        return b.array();
    }

    private static PlaybackModel model(String title, String url, String type, String category) {
        PlaybackModel model = new PlaybackModel();
        model.setTitle(title);
        // Tests assert this derived text, e.g. "Ch1 description" once the episode zapper switches
        // to Ch1.
        model.setDescription(title + " description");
        model.setVideoUrl(url);
        model.setVideoType(type);
        model.setCategory(category);
        return model;
    }

    /** Three channels of the given category, each playing its own WAV file from the server. */
    private List<PlaybackModel> channels(String category) {
        List<PlaybackModel> channels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each channel gets its own path, so playingUri can tell which channel the player was
            // switched to.
            files.put("/ch" + i + ".wav", wav());
            channels.add(model("Ch" + i, url("/ch" + i + ".wav"), "mp4", category));
        }
        return channels;
    }

    /**
     * A null model leaves the extra out, which exercises the missing-data path. setup() takes the
     * activity through create, start and resume and makes it visible, and window focus lets key
     * dispatch reach focused views.
     */
    static ActivityController<PlayerActivity> start(PlaybackModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        if (model != null) intent.putExtra(EXTRA, model);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().windowFocusChanged(true);
    }

    /** Runs the main looper, with real time for the player's loader threads, until the view hides. */
    private static void waitUntilGone(View view) throws InterruptedException {
        // Stops after at most 100 rounds of 50 ms, roughly 5 seconds, without failing, so the
        // caller's assertion reports the timeout.
        for (int i = 0; i < 100 && view.getVisibility() != View.GONE; i++) {
            // The sleep gives the player's background threads real time. idle() then runs the
            // callbacks they posted to the main looper.
            Thread.sleep(50);
            idle(50);
        }
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock and runs the tasks that fall due, so delayed
        // work such as a pending zapper switch fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether the activity consumes a key press that it is handed. */
    private static boolean consumes(PlayerActivity activity, int keyCode) {
        // The result comes from the DOWN event only. The UP is still sent so the activity sees a
        // complete press.
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(100);
        return consumed;
    }

    /** Presses a key as the device does, through the window's view root, so D-pad keys move focus. */
    private static void press(PlayerActivity activity, int keyCode) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(100);
    }

    private static View item(RecyclerView grid, int position) {
        // Returns only children that are currently laid out. The tests ask for items 0 to 2 of a
        // three-item list.
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String playingUri(PlayerActivity activity) {
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // The URI comes from the media item the player holds, so it shows what the activity
        // actually loaded.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void progressiveFilePlaysAndShowsItsTitle() throws Exception {
        files.put("/tone.wav", wav());
        PlayerActivity activity = start(model("Tone", url("/tone.wav"), "mp4", "movie")).get();
        View progress = activity.findViewById(R.id.progress_bar);

        // The progress bar turning GONE is taken as the sign that the player got past buffering.
        waitUntilGone(progress);

        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Tone", text(activity, R.id.movie_title));
    }

    @Test
    public void hlsPlaylistReachesReady() throws Exception {
        // A one-segment playlist whose ENDLIST tag marks it complete. seg0.aac resolves against
        // the playlist URL to /seg0.aac, which the server serves.
        files.put("/live.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:1.0,\nseg0.aac\n#EXT-X-ENDLIST\n").getBytes());
        files.put("/seg0.aac", adts());
        PlayerActivity activity = start(model("Live", url("/live.m3u8"), "hls", "movie")).get();
        View progress = activity.findViewById(R.id.progress_bar);

        waitUntilGone(progress);

        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void descriptionShowsOnlyForTvSeries() {
        // "/none" gets a 404, so only the title and description views are checked.
        PlayerActivity episode = start(model("Episode", url("/none"), "mp4", "tvseries")).get();
        TextView description = episode.findViewById(R.id.movie_description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Episode description", description.getText().toString());

        PlayerActivity movie = start(model("Film", url("/none"), "mp4", "movie")).get();
        assertEquals(View.GONE, movie.findViewById(R.id.movie_description).getVisibility());
    }

    @Test
    public void missingModelShowsToastAndFinishes() {
        PlayerActivity activity = start(null).get();

        assertEquals("Video data missing", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveZapperOpensSwitchesClosesAndHides() {
        // The list and position are set before start(), because the activity builds the zapper
        // from them.
        Constants.tvPlaybackList = channels("live");
        Constants.currentTvPos = 0;
        PlayerActivity activity = start(Constants.tvPlaybackList.get(0)).get();
        RecyclerView grid = activity.findViewById(R.id.channel_zapper_grid);
        View zapper = activity.findViewById(R.id.channel_zapper_container);
        assertEquals(View.GONE, zapper.getVisibility());

        // The zapper starts GONE, and DPAD_DOWN on a live item opens it.
        assertTrue(consumes(activity, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.VISIBLE, zapper.getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The live badge shows for live items; the episode test checks that it stays GONE for
        // "tvseries".
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.live_badge).getVisibility());

        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // After 700 ms of looper time, the switch to the focused item has happened: the title,
        // Constants.currentTvPos and the player's URI all follow item 1.
        idle(700);
        assertEquals("Ch1", text(activity, R.id.movie_title));
        assertEquals(1, Constants.currentTvPos);
        assertEquals(url("/ch1.wav"), playingUri(activity));

        // Focus moves on before the switch: the current channel keeps its highlight, and BACK
        // closes the zapper, cancelling the pending switch, without leaving the activity.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Item 1, the current channel, keeps colorPrimary, while the focused item 2 takes
        // colorAccent.
        assertEquals(activity.getColor(R.color.colorPrimary),
                item(grid, 1).getBackgroundTintList().getDefaultColor());
        assertEquals(activity.getColor(R.color.colorAccent),
                item(grid, 2).getBackgroundTintList().getDefaultColor());
        assertTrue(consumes(activity, KeyEvent.KEYCODE_BACK));
        idle(700);
        assertEquals(View.GONE, zapper.getVisibility());
        assertFalse(activity.isFinishing());
        // The position is still 1, so the switch to item 2 never ran.
        assertEquals(1, Constants.currentTvPos);

        // CHANNEL_UP shows the zapper on its own. It is still visible after 4800 ms of looper time
        // and gone by 5000.
        assertTrue(consumes(activity, KeyEvent.KEYCODE_CHANNEL_UP));
        idle(4800);
        assertEquals(View.VISIBLE, zapper.getVisibility());
        idle(200);
        assertEquals(View.GONE, zapper.getVisibility());
    }

    @Test
    public void episodeZapperStoresEpisodeAndMovieKeysPassThrough() {
        Constants.episodeList = channels("tvseries");
        Constants.currentEpisodePos = 0;
        PlayerActivity series = start(Constants.episodeList.get(0)).get();
        RecyclerView grid = series.findViewById(R.id.channel_zapper_grid);

        // For "tvseries", DPAD_RIGHT is the key that opens the zapper.
        assertTrue(consumes(series, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.GONE, item(grid, 0).findViewById(R.id.live_badge).getVisibility());
        press(series, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(700);
        // An episode switch stores the position in currentEpisodePos, not currentTvPos, and
        // updates the description as well as the title.
        assertEquals(1, Constants.currentEpisodePos);
        assertEquals("Ch1", text(series, R.id.movie_title));
        assertEquals("Ch1 description", text(series, R.id.movie_description));

        // A list is filled to show that a movie ignores it: DPAD_RIGHT is not consumed and the
        // zapper stays GONE.
        Constants.tvPlaybackList = Constants.episodeList;
        PlayerActivity movie = start(model("Film", url("/none"), "mp4", "movie")).get();
        assertFalse(consumes(movie, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.GONE, movie.findViewById(R.id.channel_zapper_container).getVisibility());
    }

    @Test
    public void audioButtonOpensTrackDialogOnceTracksAreMapped() throws Exception {
        files.put("/tone.wav", wav());
        PlayerActivity activity = start(model("Tone", url("/tone.wav"), "mp4", "movie")).get();
        // The dialog test waits for loading first, because it needs tracks to be mapped.
        waitUntilGone(activity.findViewById(R.id.progress_bar));

        activity.findViewById(R.id.img_server).performClick();
        idle(100);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Select Audio Track", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void lifecycleReleasesPlayerWakeLockAndPendingSwitch() throws Exception {
        Constants.tvPlaybackList = channels("live");
        Constants.currentTvPos = 0;
        ActivityController<PlayerActivity> controller = start(Constants.tvPlaybackList.get(0));
        PlayerActivity activity = controller.get();
        waitUntilGone(activity.findViewById(R.id.progress_bar));
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // The player must be past IDLE before pause, so that the later drop to IDLE shows that
        // pausing stopped it.
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Opening the zapper and moving focus leaves a switch pending across the lifecycle calls.
        assertTrue(consumes(activity, KeyEvent.KEYCODE_DPAD_RIGHT));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);

        controller.pause();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        controller.resume();
        // The player is fetched again, so the check holds whether resume reuses the player or
        // builds another.
        Player resumed = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertNotEquals(Player.STATE_IDLE, resumed.getPlaybackState());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        controller.pause().stop().destroy();
        // Destroying the activity releases the wake lock it held during playback.
        assertFalse(wakeLock.isHeld());
        idle(700);
        // The position is still 0 after 700 ms, so the switch left pending before pause never ran.
        assertEquals(0, Constants.currentTvPos);
    }
}
