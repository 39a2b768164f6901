/*
 * Records through the song picker's quick recorder with the fake microphone playing one second of
 * a 440 Hz tone. The record button starts and then stops the take, and a click on the dialog's
 * indicator must start the reverse tool with the take's path as "SONG". The length read from the
 * WAV header must come to one second.
 */
package app.recorder2;

import static app.main.recorder.PcmMic.seconds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ob.audip.R;
import com.welronor.bravevel.song_picker_new.SongSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.ads.BaseActivity;
import app.main.recorder.PcmMic;
import app.audio.lookup.MediaLibrary;
import host.HostMetadataRetriever;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMetadataRetriever.class)
public class RecorderDialogTest {

    @Test
    public void theQuickRecordingOfThePickerGoesToTheTool() throws Exception {
        // The provider under authority "media" gets a fresh temporary root on each run.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").setRoot(Files.createTempDirectory("media").toFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.permissions);
        MediaLibrary.normalizeEnabled = false;
        // With false, reads return at once rather than in real time, so the second of tone arrives
        // as fast as the recorder reads it.
        PcmMic.hear(false, PcmMic.tone(440, 1));
        // tile type 7, the reverse tool
        SongSelector selector = Robolectric.buildActivity(SongSelector.class, new Intent().putExtra("CLASS", 7)).setup().get();
        selector.findViewById(R.id.record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecorderDialog dialog = (RecorderDialog) selector.getSupportFragmentManager().findFragmentByTag("REC_DIALOG");

        dialog.recordButton.performClick();
        File take = new File(dialog.filePath);
        // Waits until the file holds a 44-byte WAV header plus one second of 16-bit mono samples:
        // 44 + 44100 × 2 = 88244 bytes.
        PcmMic.runUntil(() -> take.length() >= 44 + PcmMic.RATE * 2);
        // The second click stops the take once that much is on disk.
        dialog.recordButton.performClick();
        dialog.indicator.performClick();

        Intent started = shadowOf(selector).getNextStartedActivity();
        assertEquals("com.welronor.bravevel.reverse.AudioReverse", started.getComponent().getClassName());
        assertEquals(take.getPath(), started.getStringExtra("SONG"));
        // Within 10 ms of a second: the tone is exactly 44100 samples, and after it the fake
        // microphone returns no samples.
        assertEquals(1.0, seconds(take), 0.01);
    }
}
