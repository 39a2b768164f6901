/*
 * Opens TrimActivitySingleWave on a 10 s stereo 440 Hz tone. It checks the start-time dialog and
 * the keep, delete and reverse-effect edits. runUntilShown starts MyForeGroundServiceTemp for each
 * recorded service intent and drains the main looper until editHistory has the expected count and
 * waveReady is true. Durations come from MediaProbe. The reverse result is compared with ffmpeg's
 * own areverse output by hashing the decoded audio of both.
 */
package com.welronor.bravevel.trim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ob.audip.R;
import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

import host.HostMediaPlayer;
import host.MediaProbe;

@RunWith(RobolectricTestRunner.class)
public class TrimActivitySingleWaveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TrimActivitySingleWave activity;

    @Before
    public void openTenSecondsOfTone() throws Exception {
        HostMediaPlayer.install();
        File song = new File(app.getCacheDir(), "tone10.wav");
        // -ac 2 makes the tone stereo. inheritIO puts ffmpeg's errors in the test log.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=10", "-ac", "2", song.getPath())
                .inheritIO().start().waitFor();
        Intent intent = new Intent(app, TrimActivitySingleWave.class).putExtra("SONG", song.getPath());
        activity = Robolectric.buildActivity(TrimActivitySingleWave.class, intent).setup().get();
        // The opened song is the first history entry.
        runUntilShown(1);
    }

    // Plays the system's part (the ffmpeg service, the main thread) until the stack has the entries.
    private void runUntilShown(int entries) throws Exception {
        // Up to 3000 rounds with a 10 ms sleep, about 30 s. Each round serves at most one started
        // service.
        for (int i = 0; i < 3000 && !(activity.editHistory.size() == entries && activity.waveReady); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(entries, activity.editHistory.size());
        assertTrue(activity.waveReady);
    }

    // Two seek steps of 1 s from the start, five back from the end: 2 s to 5 s.
    private void selectTwoToFive() {
        for (int i = 0; i < 2; i++) activity.findViewById(R.id.start_forward).performClick();
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.end_backward).performClick();
        // startTime and endTime are in milliseconds: 2 steps from 0 and 5 back from 10000 give
        // 2000 and 5000.
        assertEquals(2000, activity.startTime);
        assertEquals(5000, activity.endTime);
    }

    private long lastEntryMs() {
        // Always reads entry 1, so it is only meaningful after exactly one edit.
        return MediaProbe.probe(new File(activity.editHistory.get(1).song.getPath())).durationMs;
    }

    @Test
    public void aStartTypedInTheTimeDialogMovesTheSelection() {
        // Tapping the start-time text opens a dialog with second and millisecond fields.
        activity.startTimeText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.sec)).setText("3");
        ((android.widget.EditText) dialog.findViewById(R.id.ms)).setText("500");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 3 s plus 500 ms gives 3500, shown as hours, minutes, seconds and milliseconds.
        assertEquals(3500, activity.startTime);
        assertEquals("00:00:03.500", activity.startTimeText.getText().toString());
    }

    @Test
    public void keepingTwoToFiveGivesThreeSeconds() throws Exception {
        selectTwoToFive();
        activity.findViewById(R.id.trim_keep).performClick();
        runUntilShown(2);
        // Keeping 2 s to 5 s leaves 3000 ms, within 60 ms.
        assertEquals(3000, lastEntryMs(), 60);
        // The new entry becomes the current one.
        assertEquals(1, activity.currentIndex);
    }

    @Test
    public void deletingTwoToFiveLeavesSevenSeconds() throws Exception {
        selectTwoToFive();
        activity.findViewById(R.id.trim_delete).performClick();
        runUntilShown(2);
        // Deleting 3 s of 10 leaves 7000 ms.
        assertEquals(7000, lastEntryMs(), 60);
        // After the delete, the selection end moves to the new, shorter duration.
        assertEquals(activity.duration, activity.endTime);
    }

    private String md5(String... input) throws Exception {
        // The md5 muxer hashes the decoded PCM, so two files match on audio content whatever their
        // container. Slot 6 holds the filter, "anull" by default.
        String[] command = {"ffmpeg", "-v", "error", "-i", input[0], "-af", "anull", "-f", "md5", "-"};
        // A second argument replaces the filter. For example, md5(path, "areverse") hashes the
        // reversed audio of path.
        if (input.length > 1) command[6] = input[1];
        try (InputStream out = new ProcessBuilder(command).start().getInputStream()) {
            return new String(out.readAllBytes()).trim();
        }
    }

    @Test
    public void reverseFromTheEffectDialogComesBackAsTheNextEntry() throws Exception {
        activity.findViewById(R.id.trim_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioEffectDialog dialog = (AudioEffectDialog) activity.getSupportFragmentManager().findFragmentByTag("AudioEffectDialog");
        dialog.effectRadioGroup.check(R.id.reverse);
        // Checking the reverse radio must set selectedEffect to 21 before apply is pressed.
        assertEquals(21, dialog.selectedEffect);
        dialog.getDialog().findViewById(R.id.effect_apply).performClick();
        runUntilShown(2);
        String source = activity.editHistory.get(0).song.getPath();
        // The app's second entry must decode to the same samples as ffmpeg's areverse of the first
        // entry.
        assertEquals(md5(source, "areverse"), md5(activity.editHistory.get(1).song.getPath()));
    }
}
