/*
 * Opens BrariLor and ProBrariLor on tones made by a host ffmpeg, works their controls and checks
 * the results with ffprobe and ffmpeg filters. make writes a lavfi source to a file under external
 * storage. open starts the activity with the path as "SONG". settle turns the main looper until a
 * condition holds. probe reads one ffprobe entry as plain text.
 */
package com.welronor.bravevel.speed_changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The speed changers, each from its screen: the render and the analysis run Debian's ffmpeg and aubio. */
@RunWith(RobolectricTestRunner.class)
public class SpeedChangerTest {

    @Before
    public void setUp() {
        // Registers block counts for external storage, so free-space queries there return non-zero
        // values.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Every data source reports a 10000 ms duration to MediaPlayer, whatever file it is.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    private static String make(String name, String source) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // A non-zero exit stops the test here instead of at a missing input. -y overwrites a file
        // left by an earlier run.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", source, "-y", file.getPath()).start().waitFor());
        return file.getPath();
    }

    private static <T extends android.app.Activity> T open(Class<T> type, String song) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("SONG", song);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void settle(BooleanSupplier done) throws Exception {
        // Up to 3000 rounds of idle plus 10 ms sleep, so about 30 s before it fails.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    private static String probe(String path, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path).start();
        // csv=p=0 prints the bare value without a section name. For the duration of a 5 s file
        // that is a number near 5.0.
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    @Test
    public void tempoTwoHalvesTheSongAndKeepsItsPitch() throws Exception {
        BrariLor changer = open(BrariLor.class, make("tone.wav", "sine=frequency=440:duration=10"));
        changer.speedStepText.performClick();
        changer.speedStepText.performClick();
        changer.speedStepText.performClick();
        changer.findViewById(R.id.tempo_up).performClick();
        assertEquals("2.0", changer.tempoValueText.getText().toString());
        changer.saveButton.performClick();
        // the saved-output dialog names the file
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(changer.outputPath));
        // The output is named after the source's base name with "_speed" and the same extension,
        // in the 变声变速 folder.
        assertTrue(changer.outputPath.endsWith("/变声变速/tone_speed.wav"));
        // 10 s of tone played at tempo 2.0 gives 5 s.
        assertEquals(5.0, Double.parseDouble(probe(changer.outputPath, "format=duration")), 0.1);
        // the zero crossings of a 440 Hz tone, counted by ffmpeg's astats over the whole file
        Process p = new ProcessBuilder("ffmpeg", "-v", "info", "-i", changer.outputPath, "-ac", "1", "-af", "astats", "-f", "null", "-").start();
        String log = new String(p.getErrorStream().readAllBytes());
        // The greedy prefix makes the capture take the last "Zero crossings rate" line in the log,
        // which is the overall figure.
        double rate = Double.parseDouble(log.replaceAll("(?s).*Zero crossings rate: ([0-9.]+).*", "$1"));
        // The rate is crossings per sample, and a sine crosses zero twice a cycle. So rate × 44100
        // / 2 is Hz: a 440 Hz tone gives a rate near 0.01995. Keeping 440 shows the pitch held
        // while the tempo doubled.
        assertEquals(440, rate * 44100 / 2, 10);
    }

    @Test
    public void proShowsTheBpmOfAClickTrackAndFollowsTheTempo() throws Exception {
        // A 30 ms, 1 kHz burst starts every 0.5 s, which is 120 beats a minute across 20 s of
        // audio.
        ProBrariLor changer = open(ProBrariLor.class, make("click.wav",
                "aevalsrc='if(lt(mod(t,0.5),0.03),sin(2*PI*1000*t),0)':s=44100:d=20"));
        TextView bpm = changer.findViewById(R.id.bpm_value);
        // The BPM text stays empty until the analysis finishes, so a non-empty field marks it
        // done.
        settle(() -> bpm.length() > 0);
        assertEquals(120, Double.parseDouble(bpm.getText().toString()), 2);
        changer.tempoBar.setProgress(150);
        // The expected 180 is 120 × 150 / 100, so the tempo bar's progress is read as a percentage
        // of the detected BPM.
        assertEquals(180, Double.parseDouble(bpm.getText().toString()), 3);
    }
}
