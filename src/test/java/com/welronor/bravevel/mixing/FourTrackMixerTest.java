/*
 * Drives the mixing screens end to end under Robolectric and checks the files they render with a
 * real ffmpeg run on the host. The helpers write input tones, open MixingAddSongSimple with one
 * track from its intent and one from a simulated picker result, then press process. They then pump
 * started services and the main looper until the preview dialog appears. The VideoMixing test
 * follows the same pattern: it answers the screen's request for a mixer result with a song and
 * waits for the video output. Measurements reuse MixingToolsTest's static ffmpeg, measure and
 * seconds helpers, so ffmpeg must be on the PATH.
 */
package com.welronor.bravevel.mixing;

import static com.welronor.bravevel.mixing.MixingToolsTest.ffmpeg;
import static com.welronor.bravevel.mixing.MixingToolsTest.measure;
import static com.welronor.bravevel.mixing.MixingToolsTest.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ob.audip.R;
import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.video_mixing.VideoMixing;
import com.welronor.ffmpeg.service.MyForeGroundService;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.util.AppPreferences;
import host.HostMediaPlayer;

/** The four-track mixer's mix (length, levels) and the video mixer's new soundtrack, through Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class FourTrackMixerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        storage.mkdirs();
        // Registers the storage path with 1,048,576 blocks total, free and available, so any
        // free-space check the screens make sees room to write.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        HostMediaPlayer.install();
        // Commits false for the stored mixFlag preference before each test, so a value left by an
        // earlier test cannot change how the mixer starts.
        AppPreferences.getInstance(app).editor.putBoolean("mixFlag", false).commit();
    }

    private String tone(int hertz, int length) throws Exception {
        // The file is named by frequency, so two tones of the same pitch in one test share a path,
        // and the helper's -y flag lets the second overwrite the first.
        String path = new File(storage, "tone" + hertz + ".wav").getPath();
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + length, "-ac", "2", path);
        return path;
    }

    // the system's part (the ffmpeg services, the main thread) until done
    private void runUntil(BooleanSupplier done) throws Exception {
        // At most 3000 rounds with a 10 ms sleep each, so roughly 30 seconds of wall time pass
        // before the final assertion fails.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            // Each round starts at most one pending service. An intent for MyForeGroundService
            // runs that class, and any other started service is run as MyForeGroundServiceTemp.
            if (started != null && started.getComponent().getClassName().equals(MyForeGroundService.class.getName())) {
                Robolectric.buildService(MyForeGroundService.class, started).create().startCommand(0, 1);
            } else if (started != null) {
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            }
            // Runs the main-thread tasks already due, such as callbacks the services post back to
            // the screens.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // track 1 from the intent, track 2 from the picker (request 111)
    private MixingAddSongSimple mixer(String first, String second) {
        MixingAddSongSimple mixer = Robolectric.buildActivity(MixingAddSongSimple.class,
                new Intent().putExtra("SONG", first)).setup().get();
        mixer.addSecondView.performClick();
        // The picker must be launched for a result with MIXING set to true. receiveResult then
        // answers that same intent with the second song's path.
        Intent picker = shadowOf(mixer).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("MIXING", false));
        shadowOf(mixer).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SONG", second));
        return mixer;
    }

    private String mix(MixingAddSongSimple mixer) throws Exception {
        mixer.processButton.performClick();
        // The preview dialog only exists once processing has finished, so its appearance ends the
        // wait.
        runUntil(() -> mixer.previewDialog != null);
        return mixer.outputPath;
    }

    @Test
    public void threeAndFiveSecondsMixToTheFirstTracksLengthWithBoth() throws Exception {
        String out = mix(mixer(tone(440, 3), tone(880, 5)));
        // The output is 3 s, the first track's length, even though the second track runs 5 s.
        assertEquals(3.0, seconds(out), 0.05);
        // track 1 at full volume, track 2 at half: 6 dB apart
        double first = measure(out, "bandpass=f=440:width_type=q:w=10,volumedetect", "mean_volume");
        // A narrow band-pass (Q of 10) around each frequency separates the two tones. Half
        // amplitude is 20·log10(2) ≈ 6.02 dB quieter, hence the expected 6.0 ± 0.5.
        double second = measure(out, "bandpass=f=880:width_type=q:w=10,volumedetect", "mean_volume");
        assertEquals(6.0, first - second, 0.5);
    }

    @Test
    public void aSecondTrackAtVolumeZeroLeavesTheFirstTracksLevel() throws Exception {
        String first = tone(440, 5);
        MixingAddSongSimple mixer = mixer(first, tone(880, 3));
        // 100 presses on each down button drive both channel volumes of track 2 to their floor.
        // Only the left readout is checked, at "0.00".
        for (int i = 0; i < 100; i++) {
            mixer.secondLeftDownButton.performClick();
            mixer.secondRightDownButton.performClick();
        }
        assertEquals("0.00", mixer.secondLeftVolumeText.getText().toString());
        String out = mix(mixer);
        assertEquals(5.0, seconds(out), 0.05);
        // With track 2 silent, the mix's mean volume must match the first tone alone within 0.1
        // dB, and its 5 s length is again track 1's.
        assertEquals(measure(first, "volumedetect", "mean_volume"), measure(out, "volumedetect", "mean_volume"), 0.1);
    }

    @Test
    public void theVideosSoundtrackBecomesTheMixersSong() throws Exception {
        File video = new File(storage, "clip.mp4");
        // A 4 s 160x120 test-pattern clip with a 1 kHz tone as its soundtrack; -shortest ends the
        // file at the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=4:size=160x120", "-f", "lavfi", "-i", "sine=frequency=1000:duration=4",
                "-pix_fmt", "yuv420p", "-shortest", video.getPath());
        VideoMixing tool = Robolectric.buildActivity(VideoMixing.class, new Intent().putExtra("SONG", video.getPath())).setup().get();
        tool.findViewById(R.id.add_song).performClick();
        // peek leaves the intent in place so that the next line can take it.
        runUntil(() -> shadowOf(tool).peekNextStartedActivityForResult() != null);
        Intent mixer = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertEquals(MixingAddSongSimple.class.getName(), mixer.getComponent().getClassName());
        // The mixer must be opened with a SONG path naming a non-empty file, not with the clip
        // itself.
        assertTrue(new File(mixer.getStringExtra("SONG")).length() > 0);
        // the mixer's result: a song
        shadowOf(tool).receiveResult(mixer, Activity.RESULT_OK, new Intent().putExtra("SONG", tone(440, 5)));
        // The wait ends once the screen's videoPath equals its outputPath, which the test treats
        // as the finished result.
        runUntil(() -> tool.videoPath.equals(tool.outputPath));
        assertTrue(tool.outputPath, tool.outputPath.contains("/音视混流/clip"));
        // The result keeps the video's 4 s even though the supplied song lasts 5 s.
        assertEquals(4.0, seconds(tool.outputPath), 0.1);
        double song = measure(tool.outputPath, "bandpass=f=440:width_type=q:w=10,volumedetect", "mean_volume");
        double original = measure(tool.outputPath, "bandpass=f=1000:width_type=q:w=10,volumedetect", "mean_volume");
        // The 440 Hz song must stand more than 20 dB above the clip's 1 kHz tone, so the new song
        // replaces the old soundtrack rather than sitting under it.
        assertTrue(song + " / " + original, song - original > 20);
    }
}
