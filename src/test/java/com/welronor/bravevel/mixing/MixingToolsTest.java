/*
 * Exercises three audio tools (the FX pad's echo, sound mastering's limiter and the equaliser's
 * first band) by driving their activities under Robolectric and judging the saved files with a
 * real ffmpeg process. Each test makes an mp3 from ffmpeg's lavfi sources, registers it in
 * MediaLibrary, and opens the screen with the path as its SONG extra. It then applies one effect
 * and saves. await runs requested MyForeGroundServiceTemp services and advances the main looper
 * clock until the output notification is posted. The assertions then compare durations and levels
 * of input and output. The static ffmpeg, measure and seconds helpers are shared with
 * FourTrackMixerTest.
 */
package com.welronor.bravevel.mixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.equalizer.ProEqualizer;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.audio.lookup.MediaLibrary;

/**
 * The FX pad screen, sound mastering and the equaliser from their screens: effect on, save.
 */
@RunWith(RobolectricTestRunner.class)
public class MixingToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        storage.mkdirs();
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        // Every media source reports a 4000 ms duration and no preparation delay, matching the 4 s
        // songs the tests write.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    static String ffmpeg(String... args) throws Exception {
        // -y lets each call overwrite an existing output, and -hide_banner keeps the build banner
        // out of the text callers search.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-y"));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout because ffmpeg logs its stream info and filter statistics
        // there. Reading the whole stream before waitFor keeps the process from stalling on a full
        // pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        // A non-zero exit fails the test with ffmpeg's own log as the message.
        assertEquals(text, 0, p.waitFor());
        return text;
    }

    static double measure(String path, String filter, String key) throws Exception {
        // Decodes the file through the filter into the null muxer and takes the first "key: value"
        // in the log, e.g. "mean_volume: -20.5" gives -20.5. The text "-inf" maps to negative
        // infinity.
        Matcher m = Pattern.compile(key + ": (-?[0-9.]+|-inf)").matcher(ffmpeg("-i", path, "-af", filter, "-f", "null", "-"));
        assertTrue(m.find());
        return m.group(1).equals("-inf") ? Double.NEGATIVE_INFINITY : Double.parseDouble(m.group(1));
    }

    static double seconds(String path) throws Exception {
        // Reads the input's header duration, e.g. "Duration: 00:01:03.50" gives 0·3600 + 1·60 +
        // 3.50 = 63.5 seconds.
        Matcher m = Pattern.compile("Duration: (\\d+):(\\d+):([0-9.]+)").matcher(ffmpeg("-i", path, "-f", "null", "-"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    private String song(String name, String graph) throws Exception {
        File f = new File(storage, name + ".mp3");
        // Stereo at 44.1 kHz; the lavfi graph decides the content and length.
        ffmpeg("-f", "lavfi", "-i", graph, "-ar", "44100", "-ac", "2", f.getPath());
        Song song = new Song();
        song.setPath(f.getPath());
        song.setTitle(name);
        song.setExtension("mp3");
        // 4000 ms agrees with the media player shadow set up in setUp.
        song.setDuration(4000);
        MediaLibrary.songs.add(song);
        return f.getPath();
    }

    private <T extends Activity> T start(Class<T> type, String path) {
        Intent intent = new Intent(app, type).putExtra("SONG", path);
        // setup() takes the activity through create, start and resume so its views exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app's clock and the temp ffmpeg service when asked for, until done. */
    private void await(BooleanSupplier done) throws Exception {
        // Up to 1500 rounds, each advancing the main looper clock by 50 ms (about 75 s of app
        // time), so delayed posts run as well as due ones.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            // Any started service is run as MyForeGroundServiceTemp, whatever component its intent
            // names.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null)
                Robolectric.buildService(MyForeGroundServiceTemp.class, started).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The "output created" notification (OutputNotifier, id 382) comes once the output is saved. */
    private boolean saved() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(382) != null;
    }

    @Test
    public void echoOnTheFxPadSavesTheSongWithItsEchoAndLength() throws Exception {
        // An 880 Hz tone gated to 0.8 amplitude for the first 0.1 s of each second and silent for
        // the rest, giving four short beeps.
        String beeps = song("beeps", "sine=f=880:d=4,volume='if(lt(mod(t\\,1)\\,0.1)\\,0.8\\,0)':eval=frame");
        MixingActivity mixing = start(MixingActivity.class, beeps);
        // Effects are only pressed after the screen has set updateRunnable.
        await(() -> mixing.updateRunnable != null);
        mixing.findViewById(R.id.echo).performClick();
        // The save button opens a dialog, and its positive button confirms the save.
        mixing.findViewById(R.id.save_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(this::saved);
        assertTrue(mixing.outputPath, mixing.outputPath.endsWith("\u97f3\u9891\u6df7\u6d41/beeps.mp3"));
        assertEquals(seconds(beeps), seconds(mixing.outputPath), 0.1);
        // The first echo (480 ms at 125 BPM, one beat) sounds where the song is silent.
        String gap = "atrim=0.45:0.7,astats=measure_perchannel=none";
        // The source is digitally silent there, so its RMS is negative infinity; the output must
        // reach above -40 dB.
        assertEquals(Double.NEGATIVE_INFINITY, measure(beeps, gap, "RMS level dB"), 0);
        assertTrue(measure(mixing.outputPath, gap, "RMS level dB") > -40);
    }

    @Test
    public void masteringWithTheLimiterWritesAnMp3() throws Exception {
        String tone = song("tone", "sine=f=440:d=4");
        SoundMasteringActivity mastering = start(SoundMasteringActivity.class, tone);
        // songLoaded must be true before the limiter and save button are pressed.
        await(() -> mastering.songLoaded);
        mastering.limiterView.performClick();
        mastering.fab.performClick();
        await(this::saved);
        // The mastering screen reports its saved file through inputPath.
        assertTrue(mastering.inputPath, mastering.inputPath.endsWith("\u97f3\u9891\u6ee4\u6ce2/tone.mp3"));
        // ffmpeg's stream line for the saved file must name the mp3 codec.
        assertTrue(ffmpeg("-i", mastering.inputPath, "-f", "null", "-").contains("Audio: mp3"));
    }

    @Test
    public void firstBandAtPlus12SavesMoreLowFrequencies() throws Exception {
        String pink = song("pink", "anoisesrc=c=pink:d=4:a=0.3");
        ProEqualizer equalizer = start(ProEqualizer.class, pink);
        ((SeekBar) equalizer.findViewById(R.id.band0)).setProgress(ProEqualizer.FLAT + 12);
        // Progress FLAT stands for 0 dB, so FLAT + 12 is read back as a band0Gain of 12.
        assertEquals(12, equalizer.band0Gain);
        equalizer.saveButton.performClick();
        await(this::saved);
        assertTrue(equalizer.outputName.endsWith("\u5747\u8861\u8c03\u8282/pink.wav"));
        // Two chained 60 Hz low-pass filters keep mainly the lowest frequencies before astats
        // measures them.
        String low = "lowpass=f=60,lowpass=f=60,astats=measure_perchannel=none";
        // The saved file's low-frequency RMS must exceed the source's by more than 2 dB.
        assertTrue(measure(equalizer.outputName, low, "RMS level dB") > measure(pink, low, "RMS level dB") + 2);
    }
}
