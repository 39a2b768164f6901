/*
 * Opens TrimActivityDoubleWave on a 10 s stereo 440 Hz tone and moves the selection with the
 * one-second seek buttons. It applies delete, keep or silence, then checks the shown entry with
 * MediaProbe. runUntilShown starts MyForeGroundServiceTemp for each service intent the activity
 * records and drains the main looper. It stops once songList has the expected count, loaded is
 * true and the progress dialog is gone. Each edit adds one entry, and currentIndex picks the one
 * that is shown.
 */
package com.welronor.bravevel.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ob.audip.R;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.util.AppPreferences;
import host.HostMediaPlayer;
import host.MediaProbe;

@RunWith(RobolectricTestRunner.class)
public class TrimActivityDoubleWaveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TrimActivityDoubleWave activity;

    @Before
    public void openTenSecondsOfStereoTone() throws Exception {
        HostMediaPlayer.install();
        // trimFlag is reset to false and committed before each test, so a value left by an earlier
        // test does not carry into this one.
        AppPreferences.getInstance(app).editor.putBoolean("trimFlag", false).commit();
        File song = new File(app.getCacheDir(), "tone10.wav");
        // -ac 2 makes the tone stereo. inheritIO sends ffmpeg's error output to the test log.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=10", "-ac", "2", song.getPath())
                .inheritIO().start().waitFor();
        Intent intent = new Intent(app, TrimActivityDoubleWave.class).putExtra("SONG", song.getPath());
        activity = Robolectric.buildActivity(TrimActivityDoubleWave.class, intent).setup().get();
        // The opened song itself is the first entry.
        runUntilShown(1);
    }

    // Plays the system's part (the ffmpeg service, the main thread) until the stack has the entries.
    private void runUntilShown(int entries) throws Exception {
        // Up to 3000 rounds with a 10 ms sleep, about 30 s. Each round serves at most one started
        // service.
        for (int i = 0; i < 3000 && !(activity.songList.size() == entries && activity.loaded && activity.progressDialog == null); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(entries, activity.songList.size());
        assertTrue(activity.loaded);
    }

    // Seek steps of 1 s: the start forward, the end back.
    private void select(int startSteps, int endSteps) {
        for (int i = 0; i < startSteps; i++) activity.findViewById(R.id.start_forward).performClick();
        for (int i = 0; i < endSteps; i++) activity.findViewById(R.id.end_backward).performClick();
    }

    private MediaProbe.Info shown() {
        // Probes whichever entry currentIndex points at, which need not be the last one.
        return MediaProbe.probe(new File(activity.songList.get(activity.currentIndex).getPath()));
    }

    @Test
    public void deletingTwoToFiveThenKeepingOneToFour() throws Exception {
        // Two steps from 0 s and five back from 10 s select 2 s to 5 s.
        select(2, 5);
        activity.findViewById(R.id.trim_delete).performClick();
        runUntilShown(2);
        // Deleting 3 s of 10 leaves 7000 ms, within 60 ms.
        assertEquals(7000, shown().durationMs, 60);
        // On the 7 s result, one step forward and three back select 1 s to 4 s, so keeping that
        // part gives 3 s.
        select(1, 3);
        activity.findViewById(R.id.trim_keep).performClick();
        runUntilShown(3);
        assertEquals(3000, shown().durationMs, 60);
    }

    // The silence is made with the song's channels, so the stereo parts and the silence join
    // by stream copy into the song's length.
    @Test
    public void silenceKeepsTheLengthOfAStereoSong() throws Exception {
        select(2, 5);
        activity.findViewById(R.id.trim_silence).performClick();
        runUntilShown(2);
        // Silence replaces 2 s to 5 s, so the length stays at 10000 ms.
        assertEquals(10000, shown().durationMs, 60);
        assertEquals(2, shown().audio().channels);
    }
}
