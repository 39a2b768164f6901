/*
 * Runs the audio converter and the audio-to-video screens end to end under Robolectric. Each test
 * first writes a five-second stereo sine MP3 with the host's ffmpeg and opens a screen with that
 * file as its SONG extra. It then clicks through the options and pumps the main looper and any
 * started ffmpeg service until the job finishes. The written file is inspected with ffprobe, so
 * the assertions check the codec, rate, channels and duration of the real output. ffmpeg and
 * ffprobe must be on the host's path.
 */
package com.welronor.bravevel.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.jalbera.JalbeRa;
import com.welronor.ffmpeg.HitroExecution;
import com.welronor.ffmpeg.service.MyForeGroundService;

import app.util.MediaUtils;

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
import java.nio.charset.StandardCharsets;

/** The converter and audio to video screens, each run from its screen through Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File song;

    @Before
    public void setUp() throws Exception {
        // Registers 100000 blocks for the external storage directory, all of them free and
        // available, so a free-space query on it returns a nonzero size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Robolectric decodes no real media, so every source the shadow player opens is given a
        // 5000 ms duration to match the tone written below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        song = new File(Environment.getExternalStorageDirectory(), "tone.mp3");
        // An exit code of 0 proves the tone was written, and "-y" overwrites a file left by an
        // earlier test.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=5", "-ac", "2",
                "-y", song.getPath()).start().waitFor());
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before a test clicks them.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("SONG", song.getPath())).setup().get();
    }

    // the main looper and the ffmpeg service run, as a phone would run them, until ffmpeg is done
    private void settle() throws Exception {
        // At most 3000 turns of at least 10 ms each, roughly 30 s, ending as soon as the flag
        // clears; if the flag is already false the loop never runs and only the dialog check
        // remains.
        for (int i = 0; i < 3000 && HitroExecution.serviceIsRunning; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric only records startService calls, so each recorded intent is given to a
            // freshly built service and its start command is run here; without this no ffmpeg job
            // would run.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(MyForeGroundService.class, started).create().startCommand(0, 1);
            }
            Thread.sleep(10);
        }
        // A timeout also falls through to this check, so a job that never shows its dialog fails
        // here and not inside the loop.
        assertTrue("no saved dialog", ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    // ffprobe's "key=value" lines of the file's streams and format
    private static String probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,sample_rate,channels:format=duration", "-of", "default=nw=1", path).start();
        // Reading stdout to its end also waits for ffprobe to close it; with "-v error" nothing
        // but errors goes to stderr.
        return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void wavAt22050HzMono() throws Exception {
        // the start's clean-up, after which the output keeps its whole name
        MediaUtils.cleanTempFiles(app);
        AudioConverter converter = open(AudioConverter.class);
        converter.findViewById(R.id.wave).performClick();
        // The listener is called directly with position and id 4 and null views; the probe below
        // expects 22050 Hz from this choice.
        converter.sampleRateSpinner.getOnItemClickListener().onItemClick(null, null, 4, 4);
        // Position 1 of the channel list, which the probe expects to give one channel.
        converter.<android.widget.AutoCompleteTextView>findViewById(R.id.channel_spinner).getOnItemClickListener().onItemClick(null, null, 1, 1);
        converter.convertButton.performClick();
        settle();
        String info = probe(converter.outputPath);
        assertTrue(converter.outputPath, converter.outputPath.endsWith("/转换处理/tone.wav"));
        // pcm_s16le is 16-bit little-endian PCM, so this checks a WAV body at the chosen rate and
        // channel count.
        assertTrue(info, info.contains("codec_name=pcm_s16le") && info.contains("sample_rate=22050") && info.contains("channels=1"));
    }

    @Test
    public void m4aWithTheDefaultOptionsIsAac() throws Exception {
        AudioConverter converter = open(AudioConverter.class);
        converter.findViewById(R.id.m4a).performClick();
        converter.convertButton.performClick();
        settle();
        assertTrue(converter.outputPath, converter.outputPath.endsWith(".m4a"));
        assertTrue(probe(converter.outputPath).contains("codec_name=aac"));
    }

    @Test
    public void fiveSecondSongGivesFiveSecondVideo() throws Exception {
        JalbeRa jalbeRa = open(JalbeRa.class);
        jalbeRa.findViewById(R.id.show_waves).performClick();
        jalbeRa.convertButton.performClick();
        settle();
        String info = probe(jalbeRa.outputPath);
        assertTrue(jalbeRa.outputPath, jalbeRa.outputPath.endsWith("/波形音视/tone.mp4"));
        assertTrue(info, info.contains("codec_type=video"));
        // "duration=" is nine characters long, so the substring starts at the value; only the
        // format section asks for duration, and trim drops the trailing newline.
        String duration = info.substring(info.indexOf("duration=") + 9).trim();
        assertEquals(5.0, Double.parseDouble(duration), 0.1);
    }
}
