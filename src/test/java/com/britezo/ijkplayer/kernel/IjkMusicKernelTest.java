/*
 * Drives IjkMusicKernel under Robolectric, where ShadowMediaPlayer simulates the stream, and
 * checks the events, positions and state that the kernel reports. Each test registers a stream's
 * duration under URL, starts the kernel through startKernel with tag 7, and then advances the main
 * looper's clock so that the simulated prepare, info and tick callbacks run. Each event is stored
 * as a string in arrival order, so the assertions compare the whole sequence at once.
 */
package com.britezo.ijkplayer.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IjkMusicKernelTest {

    private static final String URL = "http://localhost/song.mp3";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each listener call appends one string here. Because the tests compare whole lists, a single
     * extra or missing event makes them fail.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The MediaPlayer caught by the create listener. It is used only to reach its private
     * buffering listener.
     */
    private MediaPlayer player;

    private IjkMusicKernel startKernel(boolean autoPlay, int process, String url) throws Exception {
        // Set before the kernel is built so that any MediaPlayer created while starting is caught;
        // if more than one is created, the last one wins.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        IjkMusicKernel kernel = new IjkMusicKernel(context);
        KernelConfig config = new KernelConfig();
        config.setAutoPlay(autoPlay);
        config.setProcess(process);
        config.setHeaders(new JSONObject().put("Referer", "http://localhost/"));
        kernel.setKernelConfig(config);
        kernel.setCustomListener(new IjkKernelListener() {
            public void onPrepared(int type) { events.add("prepared " + type); }
            public void onError(int what, int extra, int type) { events.add("error " + what + " " + extra + " " + type); }
            public void onCompletion(int type) { events.add("completion " + type); }
            public void onRenderingView(int type) { events.add("rendering " + type); }
            public void onBufferStart(int type) { events.add("bufferStart " + type); }
            public void onBufferEnd(int type) { events.add("bufferEnd " + type); }
            public void onSeekComplete(int type) { events.add("seek " + type); }
            public void onVideoProcess(int position, int type) { events.add("position " + position + " " + type); }
        });
        // Tag 7 comes back as videoType in every callback, which is why each expected string ends
        // in 7.
        kernel.startVideo(url, 7);
        return kernel;
    }

    /**
     * Registers media of the given duration for URL only, with a 100 ms simulated prepare delay.
     * Any other URL has no media registered.
     */
    private ShadowMediaPlayer.MediaInfo addStream(int duration) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(URL)), info);
        return info;
    }

    /**
     * Moves the main looper's fake clock forward and runs every callback that falls due in that
     * span.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsFromResumePositionAndReportsUntilCompletion() throws Exception {
        ShadowMediaPlayer.MediaInfo info = addStream(3000);
        info.scheduleInfoAtOffset(1200, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Playback stalls for 100 ms when it reaches 2100 ms.
        info.scheduleBufferUnderrunAtOffset(2100, 100);
        IjkMusicKernel kernel = startKernel(true, 1000, URL);

        // 5000 ms is well past the 100 ms prepare plus the 2000 ms left after the 1000 ms resume,
        // so completion has fired by now.
        idle(5000);

        // The simulator raises rendering start twice; one chain of ticks runs, and the position
        // stands still while buffering.
        assertEquals(List.of("prepared 7", "seek 7", "rendering 7", "rendering 7", "position 1700 7",
                "bufferStart 7", "position 2100 7", "bufferEnd 7", "position 2600 7",
                "completion 7"), events);
        assertTrue(kernel.isCompleted());
        assertFalse(kernel.isPlaying());
    }

    @Test
    public void staysPausedWithoutAutoPlay() throws Exception {
        addStream(3000);
        IjkMusicKernel kernel = startKernel(false, 0, URL);

        idle(1000);

        // Without autoPlay there is no seek, no rendering and no ticks, even though the resume
        // position is 0.
        assertEquals(List.of("prepared 7"), events);
        assertFalse(kernel.isPlaying());
        assertEquals(0, kernel.getCurrentPosition());
    }

    @Test
    public void sourceThatCannotBeOpenedReportsError() throws Exception {
        // No media is registered for this URL, so opening fails during startVideo. The only event
        // is the error, and no prepared event comes before it.
        startKernel(true, 0, "http://localhost/missing.mp3");

        assertEquals(List.of("error -9999 -9999 7"), events);
    }

    @Test
    public void bufferPositionFollowsBufferingUpdate() throws Exception {
        addStream(200000);
        IjkMusicKernel kernel = startKernel(false, 0, URL);
        // Lets the 100 ms prepare finish so that the duration is known before the buffer share is
        // applied.
        idle(200);

        // The simulator raises no buffering updates: play the native side's part.
        MediaPlayer.OnBufferingUpdateListener update =
                ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
        update.onBufferingUpdate(player, 40);

        // The percent is taken as a share of the duration: 40% of 200000 ms is 80000 ms.
        assertEquals(80000, kernel.getBufferPosition());
    }

    @Test
    public void mapFromJsonGivesStringsAndEmptyForNull() throws Exception {
        IjkMusicKernel kernel = new IjkMusicKernel(context);
        Map<String, String> expected = new HashMap<>();
        expected.put("n", "1");
        // A nested object comes back as its JSON text, not as a map; numbers come back as their
        // string form.
        expected.put("o", "{\"a\":true}");

        assertEquals(expected, kernel.getMapFromJSON(new JSONObject("{\"n\":1,\"o\":{\"a\":true}}")));
        // A null object gives an empty map rather than null or an exception.
        assertTrue(kernel.getMapFromJSON(null).isEmpty());
    }
}
