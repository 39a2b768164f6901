/*
 * Runs four file tools (noise removal, the noise generator, silence removal and loudness
 * normalisation) through their screens under Robolectric. Each test picks an option, confirms its
 * dialog with pressOk, and waits for the field that holds the rendered result. It then presses
 * save and checks the saved path and one measurement: noise level, length in samples or RMS. await
 * starts any requested service as MyForeGroundServiceTemp and runs due main-looper tasks in
 * between. The ffmpeg and measure helpers repeat MixingToolsTest's, except that this measure has
 * no case for "-inf".
 */
package com.welronor.bravevel.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.noise_generator.NoiseGenerator;
import com.welronor.bravevel.normalise.AudioNormalize;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.silence.SilenceRemover;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.audio.lookup.MediaLibrary;

/**
 * The four noise tools from their screen: choose, render through process_temp, save.
 */
@RunWith(RobolectricTestRunner.class)
public class NoiseToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        storage.mkdirs();
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        // Every media source reports 5000 ms with no preparation delay, matching the 5 s songs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    static String ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-y"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        assertEquals(text, 0, p.waitFor());
        return text;
    }

    static double measure(String path, String filter, String key) throws Exception {
        Matcher m = Pattern.compile(key + ": (-?[0-9.]+)").matcher(ffmpeg("-i", path, "-af", filter, "-f", "null", "-"));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    static double noise(String path) throws Exception {
        // Four chained 3 kHz high-pass filters strip the 440 Hz tones, so the RMS left is mostly
        // broadband noise.
        return measure(path, "highpass=f=3000,highpass=f=3000,highpass=f=3000,highpass=f=3000,astats=measure_perchannel=none", "RMS level dB");
    }

    static double duration(String path) throws Exception {
        // Counts decoded samples and divides by 44.1 kHz, the rate song() writes; e.g. 220500
        // samples give 5.0 s.
        return measure(path, "astats=measure_perchannel=none", "Number of samples") / 44100;
    }

    /** A song made by ffmpeg from its lavfi sources, in the library as the picker gives it. */
    private String song(String name, String graph) throws Exception {
        File f = new File(storage, name + ".mp3");
        // There is no -ac option, so the channel layout follows the lavfi graph.
        ffmpeg("-f", "lavfi", "-i", graph, "-ar", "44100", f.getPath());
        Song song = new Song();
        song.setPath(f.getPath());
        song.setTitle(name);
        song.setExtension("mp3");
        song.setDuration(5000);
        MediaLibrary.songs.add(song);
        return f.getPath();
    }

    private <T extends Activity> T start(Class<T> type, String path) {
        Intent intent = new Intent(app, type);
        // A null path leaves the SONG extra out, as for the generator, which is opened without
        // input.
        if (path != null)
            intent.putExtra("SONG", path);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the temp ffmpeg service when it is asked for, as the system would, until done. */
    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null)
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            // idle() runs only tasks already due and, unlike MixingToolsTest's await, does not
            // move the looper clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Presses the positive button of whichever dialog opened last, here the confirmation the
     * chosen option raises.
     */
    private void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void noiseRemovalSavesALowerNoiseFloor() throws Exception {
        // A half-amplitude 440 Hz sine plus white noise at 0.01 amplitude; normalize=0 keeps amix
        // from scaling the inputs down.
        String noisy = song("noisy", "sine=f=440:d=5,volume=0.5[s];anoisesrc=a=0.01:d=5[n];[s][n]amix=normalize=0");
        QuanoVan remover = start(QuanoVan.class, noisy);
        remover.findViewById(R.id.mode_one).performClick();
        pressOk();
        // mode1Output is set once the first mode's render is done.
        await(() -> remover.mode1Output != null);
        remover.saveButton.performClick();
        String saved = remover.outputSong.getPath();
        assertTrue(saved, saved.endsWith("\u566a\u97f3\u6d88\u9664/noisy.mp3"));
        // The high-band RMS, the noise floor, must fall by more than 2 dB.
        assertTrue(noise(saved) < noise(noisy) - 2);
    }

    @Test
    public void pinkNoiseOfFiveSecondsSavesFiveSeconds() throws Exception {
        NoiseGenerator generator = start(NoiseGenerator.class, null);
        // The generator must have set whiteSong before the duration and colour are changed.
        await(() -> generator.whiteSong != null);
        ((SeekBar) generator.findViewById(R.id.duration_seek)).setProgress(5);
        generator.findViewById(R.id.pink_noise).performClick();
        pressOk();
        // A duration progress of 5 must yield a 5 s pink render, checked by sample count below.
        await(() -> generator.pinkSong != null);
        generator.saveButton.performClick();
        // The saved name begins with NoiseAudio inside the generator's output folder.
        assertTrue(generator.currentSong.getPath().contains("\u566a\u97f3\u62fe\u53d6/NoiseAudio"));
        assertEquals(5.0, duration(generator.currentSong.getPath()), 0.1);
    }

    @Test
    public void silenceRemovalEverywhereKeepsTheTone() throws Exception {
        // 2 s of silence, 3 s of the default sine and 2 s of silence: 7 s in all, of which only
        // the tone should survive.
        String gaps = song("gaps", "anullsrc=d=2[a];sine=d=3[b];anullsrc=d=2[c];[a][b][c]concat=n=3:v=0:a=1");
        SilenceRemover remover = start(SilenceRemover.class, gaps);
        remover.findViewById(R.id.all_silence).performClick();
        pressOk();
        await(() -> remover.allSilenceCache != null);
        remover.saveButton.performClick();
        assertTrue(remover.outputSong.getPath().endsWith("\u9759\u9ed8\u6d88\u9664/gaps.mp3"));
        // Only the 3 s tone is left, within 0.15 s.
        assertEquals(3.0, duration(remover.outputSong.getPath()), 0.15);
    }

    @Test
    public void loudnormMakesAQuietSongLouder() throws Exception {
        // The default sine at 0.05 amplitude has an RMS of about 20·log10(0.05/√2) ≈ -29 dB.
        String quiet = song("quiet", "sine=d=5,volume=0.05");
        AudioNormalize normalize = start(AudioNormalize.class, quiet);
        normalize.findViewById(R.id.loudnorm).performClick();
        pressOk();
        await(() -> normalize.loudnormSong != null);
        normalize.saveButton.performClick();
        String saved = normalize.outputSong.getPath();
        assertTrue(saved.endsWith("\u89c4\u8303\u97f3\u9891/quiet.mp3"));
        String rms = "astats=measure_perchannel=none";
        // Normalisation must raise the RMS by more than 10 dB.
        assertTrue(measure(saved, rms, "RMS level dB") > measure(quiet, rms, "RMS level dB") + 10);
    }
}
