package com.galtavel.codes.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtavel.codes.R;
import com.galtavel.codes.model.PlaybackModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /** The extra key that PlayerActivity.onCreate reads the model from. */
    static final String EXTRA = "com.oxootv.spagreen.recommendations.extra.MOVIE";

    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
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
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** One second of silent 8 kHz mono 16-bit PCM in a WAV file. */
    private static byte[] wav() {
        int dataSize = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }

    static PlaybackModel model(String title, String url, String type, String category) {
        PlaybackModel model = new PlaybackModel();
        model.setTitle(title);
        model.setDescription(title + " description");
        model.setVideoUrl(url);
        model.setVideoType(type);
        model.setCategory(category);
        return model;
    }

    static ActivityController<PlayerActivity> start(PlaybackModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        if (model != null) intent.putExtra(EXTRA, model);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** Runs the main looper, with real time for the player's loader threads, until the view shows. */
    static void waitUntilGone(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void progressiveFilePlaysAndShowsItsTitle() throws Exception {
        files.put("/tone.wav", wav());
        PlayerActivity activity = start(model("Tone", url("/tone.wav"), "mp4", "movie")).get();
        View progress = activity.findViewById(R.id.progress_bar);
        waitUntilGone(progress);

        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Tone", ((TextView) activity.findViewById(R.id.movie_title)).getText().toString());
    }
}
