/*
 * Runs the karaoke screens against a real 8 s 440 Hz MP3 that carries a "la la la" lyrics tag and
 * is added to MediaLibrary. The first test raises the pitch on AudioKaraoke, saves, and counts
 * zero crossings to find the new frequency. The others record over the song with
 * KaraokeRecorderActivity, with PcmMic playing a 1 kHz tone, and save through the take's dialog.
 * Goertzel levels at 440 Hz and 1000 Hz then show whether the song, the voice or both reached the
 * file. await() drives the looper and the temp ffmpeg service between steps.
 */
package com.welronor.bravevel.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.audio.lookup.MediaLibrary;
import app.main.recorder.PcmMic;
import app.util.AppPreferences;

/** The backing track with its pitch moved, and a take sung over the song with a microphone of 1 kHz. */
@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private File song;

    @Before
    public void setUp() throws Exception {
        storage.mkdirs();
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        // With WAV output, saved names end in .wav, which the path assertions expect.
        AppPreferences.getInstance(app).setWavOutput(true);
        song = new File(storage, "tone.mp3");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=440:d=8", "-y", song.getPath()).start().waitFor());
        // jaudiotagger writes the lyrics tag into the MP3 itself; the recorder test expects its
        // lyric view to show exactly this text.
        AudioFile tagged = AudioFileIO.read(song);
        tagged.getTagOrCreateAndSetDefault().setField(FieldKey.LYRICS, "la la la");
        tagged.commit();
        Song entry = new Song();
        entry.setPath(song.getPath());
        entry.setTitle("tone");
        entry.setExtension("mp3");
        MediaLibrary.songs.add(entry);
    }

    /** The main looper (10 ms a turn, about as fast as real time), background work and the temp ffmpeg service. */
    private void await(BooleanSupplier done) throws Exception {
        // Up to 3000 turns of 10 ms of looper time and at least 10 ms of wall time, about 30 s.
        // The condition is checked before each turn, so one that is already met returns at once.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null)
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            // idleFor advances the looper clock by 10 ms and runs what has come due, so delayed
            // posts fire as well as queued ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked again after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    private static double seconds(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    /** The file as mono 16-bit samples at 8 kHz. */
    private static short[] samples(String path) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-ac", "1", "-ar", "8000", "-f", "s16le", "-").start();
        byte[] b = p.getInputStream().readAllBytes();
        short[] s = new short[b.length / 2];
        // Little-endian pairs: the low byte is masked to 0..255 and the high byte keeps its sign
        // through the shift. Bytes 0x34 0x12 give 4660, and bytes 0x00 0xFF give -256.
        for (int i = 0; i < s.length; i++) s[i] = (short) ((b[2 * i] & 0xff) | b[2 * i + 1] << 8);
        return s;
    }

    /** The amplitude (0 to 1) of one frequency from 1 s to 1.5 s, by Goertzel. */
    private static double level(String path, double hz) throws Exception {
        short[] x = samples(path);
        // k = 2cos(2πf/8000); for 1000 Hz that is 2cos(π/4), about 1.414.
        double k = 2 * Math.cos(2 * Math.PI * hz / 8000), s1 = 0, s2 = 0;
        // Samples 8000 to 11999 are 1 s to 1.5 s at 8 kHz, 4000 samples, so a file shorter than
        // 1.5 s throws ArrayIndexOutOfBoundsException.
        for (int i = 8000; i < 12000; i++) {
            double s = x[i] / 32768.0 + k * s1 - s2;
            s2 = s1;
            s1 = s;
        }
        // For a sine of amplitude A on a bin, the magnitude is about A·N/2, so 2/4000 scales it
        // back to A. With N = 4000 at 8 kHz the bins are 2 Hz apart, and 440 and 1000 both fall on
        // one.
        return 2 * Math.sqrt(s1 * s1 + s2 * s2 - k * s1 * s2) / 4000;
    }

    @Test
    public void twoSemitonesUpSavesTheSongAtTheRaisedPitch() throws Exception {
        AudioKaraoke karaoke = Robolectric.buildActivity(AudioKaraoke.class, new Intent(app, AudioKaraoke.class).putExtra("SONG", song.getPath())).setup().get();
        MixingEffectViewCustom panel = karaoke.findViewById(R.id.custom_effect);
        // the pitch slider dragged to 14 of 24
        panel.onColorChanged(panel.bars[4], false, 14.2f / 24);
        // The latest dialog before saving is kept so the wait can tell when saving replaces it.
        Dialog help = ShadowDialog.getLatestDialog();
        karaoke.saveButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != help);
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != progress);
        String saved = karaoke.outputName;
        assertTrue(saved, saved.endsWith("/\u5531\u5427\u4f34\u594f/tone.wav"));
        // Bar 4's label must read 2.00 after the drag above.
        assertEquals("2.00", panel.values[4].getText().toString());
        // the frequency from the zero crossings: 440 Hz two semitones up
        short[] x = samples(saved);
        int crossings = 0;
        for (int i = 1; i < x.length; i++) if ((x[i] < 0) != (x[i - 1] < 0)) crossings++;
        // Frequency is half the crossings divided by the length in seconds; two semitones up from
        // 440 is 440·2^(2/12) ≈ 493.9 Hz, allowed within 3 Hz.
        assertEquals(440 * Math.pow(2, 2 / 12.0), crossings / 2.0 / (x.length / 8000.0), 3);
    }

    private KaraokeRecorderActivity recordAndStop() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PcmMic.hear(true, PcmMic.tone(1000, 10));
        KaraokeRecorderActivity activity = Robolectric.buildActivity(KaraokeRecorderActivity.class,
                new Intent(app, KaraokeRecorderActivity.class).putExtra("SONG", song.getPath())).setup().get();
        TextView lyrics = activity.findViewById(R.id.lyricView);
        await(() -> activity.superPower.loadError() == 1 && lyrics.getText().length() > 0);
        // The lyric view must show the tag written in setUp.
        assertEquals("la la la", lyrics.getText().toString());
        activity.recordButton.performClick();
        // The record click opens a countdown dialog, and its start button begins the take.
        ShadowDialog.getLatestDialog().findViewById(R.id.countdown_start).performClick();
        // The take is stopped only after the player position passes 2000 ms while recording, since
        // level() reads up to 1.5 s and a shorter file would throw there.
        await(() -> activity.recording && activity.superPower.getPositionMilliSecond() > 2000);
        activity.recordButton.performClick();
        return activity;
    }

    // Save in the take's dialog, then the render until the saved dialog shows the file.
    private String save(KaraokeRecorderActivity activity) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new dialog holding a share_output view marks the finished render.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.share_output) != null);
        return activity.outputPath;
    }

    @Test
    public void aTakeIsSavedOverTheSongWithTheLyricsTagShown() throws Exception {
        KaraokeRecorderActivity activity = recordAndStop();
        double take = PcmMic.seconds(new File(activity.recordingPath));
        String saved = save(activity);
        assertTrue(saved, saved.endsWith("/\u5531\u5427\u4f34\u594f/" + activity.titleEditText.getText() + ".wav"));
        assertTrue(take > 1.5);
        // The saved file lasts as long as the take within 50 ms, not the 8 s of the song.
        assertEquals(take, seconds(saved), 0.05);
        // Both tones must be present in the mix: the song at 440 Hz and the voice at 1000 Hz.
        assertTrue(level(saved, 440) > 0.03);
        assertTrue(level(saved, 1000) > 0.05);
    }

    @Test
    public void onlyTheRecordingSavesTheVoiceAlone() throws Exception {
        KaraokeRecorderActivity activity = recordAndStop();
        ShadowDialog.getLatestDialog().findViewById(R.id.only_recording).performClick();
        String saved = save(activity);
        // The voice alone: 1000 Hz stays strong while the song's 440 Hz all but vanishes.
        assertTrue(level(saved, 1000) > 0.2);
        assertTrue(level(saved, 440) < 0.01);
    }
}
