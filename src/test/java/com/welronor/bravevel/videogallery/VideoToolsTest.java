/*
 * Runs the video gallery and the video-to-MP3 and video-to-GIF tools against real ffmpeg and
 * ffprobe processes on the machine, on a clip that setUp makes before each test. Robolectric only
 * records service starts, so the test itself runs the foreground service for each intent the app
 * asks for. idle() and runAndProbe() interleave short real sleeps with main-looper time, so that
 * background threads and posted work both move on. Both tool tests set a range by dragging on the
 * timeline and then probe the duration of the output.
 */
package com.welronor.bravevel.videogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.video_gif.SolriBexActivity;
import com.welronor.bravevel.welvano.VideoMp3Activity;
import com.welronor.ffmpeg.HitroExecution;
import com.welronor.ffmpeg.service.MyForeGroundService;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ads.BaseActivity;
import app.audio.editor.leanback.holder.LeanBackViewHolder;
import host.MediaStoreProvider;

/** The video gallery and the two video tools, each through Debian's ffmpeg on a 4 s test video. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * The application whose recorded service starts are read by runAndProbe and the gallery test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File video;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Every data source the shadow MediaPlayer opens reports 4000 ms and no preparation delay,
        // matching the 4 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        // ffmpeg must be on the PATH; exit status 0 means the 160x120 test pattern with a sine
        // track was written to Movies/clip.mp4.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120",
                "-f", "lavfi", "-i", "sine=duration=4", "-pix_fmt", "yuv420p", "-shortest", "-y", video.getPath()).start().waitFor());
    }

    private void idle() throws InterruptedException {
        // The real sleep lets worker threads run; the main looper is then advanced by 100 ms of
        // its own clock.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // a finger from one place of the timeline to another, as fractions of its width
    private static void drag(View view, float from, float to) {
        // A down event at the start point, then a move and an up at the end, 1 ms apart at y = 1;
        // on a 400-pixel view, going from 0.25 to 0.75 gives x 100 and then 300.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], (i == 0 ? from : to) * view.getWidth(), 1, 0));
        }
    }

    // the ffmpeg service the tool started runs until ffmpeg is done; ffprobe's duration of the result
    private double runAndProbe(String path) throws Exception {
        // Up to 3000 rounds of about 10 ms while the shared flag says ffmpeg is busy; each service
        // intent the app starts is run at once.
        for (int i = 0; i < 3000 && HitroExecution.serviceIsRunning; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(MyForeGroundService.class, started).create().startCommand(0, 1);
            }
            Thread.sleep(10);
        }
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        // A blank or non-numeric answer from ffprobe makes parseDouble throw, which fails the
        // test.
        return Double.parseDouble(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void thePickedVideoOfItsFolderRowGoesToTheTilesTool() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").setRoot(Environment.getExternalStorageDirectory());
        shadowOf(app).grantPermissions(BaseActivity.permissions);
        // tile 31, video to GIF
        VideoGallery gallery = Robolectric.buildActivity(VideoGallery.class, new Intent().putExtra("CLASS", 31)).setup().get();
        RecyclerView rows = gallery.materialLeanBack.recyclerView;
        // The second row is awaited for up to 200 idles; row 1 is the Movies folder holding the
        // one clip.
        for (int i = 0; i < 200 && rows.getChildCount() < 2; i++) idle();
        LeanBackViewHolder row = (LeanBackViewHolder) rows.getChildViewHolder(rows.getChildAt(1));
        assertEquals("Movies (1)", row.title.getText().toString());
        row.recyclerView.getChildAt(0).performClick();

        Intent service = null;
        // The pick first starts the temp service, which is run by hand; only then does the gallery
        // start the tool activity.
        for (int i = 0; i < 500 && service == null; i++) {
            service = shadowOf(app).getNextStartedService();
            idle();
        }
        Robolectric.buildService(MyForeGroundServiceTemp.class, service).create().startCommand(0, 1);
        Intent tool = null;
        for (int i = 0; i < 500 && tool == null; i++) {
            idle();
            tool = shadowOf(gallery).getNextStartedActivity();
        }
        assertNotNull(tool);
        assertEquals(SolriBexActivity.class.getName(), tool.getComponent().getClassName());
        // The tool is handed a file that exists and is not empty.
        assertTrue(new File(tool.getStringExtra("SONG")).length() > 0);
    }

    @Test
    public void theAudioOfOneToThreeSecondsIsATwoSecondMp3() throws Exception {
        VideoMp3Activity tool = Robolectric.buildActivity(VideoMp3Activity.class,
                new Intent().putExtra("SONG", video.getPath())).setup().get();
        idle();
        // On the 4 s clip, the start handle goes from 0 to a quarter (1 s) and the end handle from
        // the far end to three quarters (3 s), so 2 s are cut.
        drag(tool.timelineView, 0f, 0.25f);
        drag(tool.timelineView, 1f, 0.75f);
        tool.convertButton.performClick();
        assertTrue(tool.outputPath, tool.outputPath.endsWith("/音频提取/clip.mp3"));
        assertEquals(2.0, runAndProbe(tool.outputPath), 0.1);
    }

    @Test
    public void theGifOfTheFirstTwoSecondsLastsTwoSeconds() throws Exception {
        SolriBexActivity tool = Robolectric.buildActivity(SolriBexActivity.class,
                new Intent().putExtra("SONG", video.getPath())).setup().get();
        idle();
        // Only the end handle moves, from 4 s to half way (2 s), so the range runs from 0 to 2 s.
        drag(tool.timelineView, 1f, 0.5f);
        tool.saveButton.performClick();
        assertTrue(tool.outputPath, tool.outputPath.endsWith("/视频动图/clip.gif"));
        assertEquals(2.0, runAndProbe(tool.outputPath), 0.1);
    }
}
