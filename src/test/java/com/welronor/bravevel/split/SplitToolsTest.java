/*
 * Runs AudioSplit, LR_Splitter, ChannelManipulation, AudioReverse and WaveGenerator from their
 * screens on files made by a host ffmpeg. Results are checked by decoding them back to 16-bit PCM
 * at 44100 Hz and counting zero crossings per channel. make records the file it wrote in input,
 * and the MediaPlayer shadow reads that field to report 10 s for it. settle drains the main looper
 * each round. It also builds and starts any MyForeGroundService subclass the app asked for, since
 * Robolectric only records startService calls. One test only checks the output naming after
 * MediaUtils.cleanTempFiles.
 */
package com.welronor.bravevel.split;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.channel_manipulation.ChannelManipulation;
import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.welronor.bravevel.reverse.AudioReverse;
import com.welronor.bravevel.wave_generator.WaveGenerator;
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
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** The split, L/R, channel, reverse and tone tools, each run from its screen through Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class SplitToolsTest {
    /**
     * One shared Application serves for intents, started-service lookups and cache cleaning.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by make and read by the media info lambda. Until the first make it is null, so every
     * file reports 1 s.
     */
    private File input;

    @Before
    public void setUp() {
        // Registers block counts for external storage, so free-space queries return non-zero
        // values.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // the player knows the input as 10 s long, any other file as 1 s
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                input != null && ds.equals(DataSource.toDataSource(input.getPath())) ? 10000 : 1000, 0));
    }

    private File make(String name, String... lavfi) throws Exception {
        input = new File(Environment.getExternalStorageDirectory(), name);
        // Five slots besides the lavfi arguments: "ffmpeg", "-v" and "error" before them, then
        // "-y" and the output path. With four lavfi arguments the command has nine entries.
        String[] cmd = new String[lavfi.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        System.arraycopy(lavfi, 0, cmd, 3, lavfi.length);
        cmd[cmd.length - 2] = "-y";
        cmd[cmd.length - 1] = input.getPath();
        // A non-zero ffmpeg exit fails the test here, before any activity opens.
        assertEquals(0, new ProcessBuilder(cmd).start().waitFor());
        return input;
    }

    private <T extends android.app.Activity> T open(Class<T> type, File song) {
        Intent intent = new Intent(app, type);
        // WaveGenerator is opened with null, so its intent carries no "SONG" extra.
        if (song != null) intent.putExtra("SONG", song.getPath());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // the main looper and the ffmpeg services run, as a phone would run them, until done
    private void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round takes at most one recorded service intent. Several queued starts are
            // served over several rounds.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // The class is loaded by name. asSubclass throws ClassCastException if it does not
                // extend MyForeGroundService.
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(MyForeGroundService.class),
                        started).create().startCommand(0, 1);
            }
            Thread.sleep(10);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    // the file as 16-bit samples at 44100 Hz, channels interleaved
    private static short[] pcm(String path, int channels) throws Exception {
        // Decodes to raw little-endian 16-bit PCM at the given channel count and 44100 Hz on
        // stdout, so every file compares on the same scale.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-f", "s16le", "-ac", "" + channels, "-ar", "44100", "-").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        byte[] b = out.toByteArray();
        // An odd trailing byte, if any, is dropped by the integer division.
        short[] s = new short[b.length / 2];
        // The low byte is masked to 0..255 and the high byte keeps its sign through the shift.
        // Bytes 0x00, 0x80 give -32768; 0xff, 0x7f give 32767.
        for (int i = 0; i < s.length; i++) s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
        return s;
    }

    // the frequency of one channel between two seconds, from its zero crossings
    private static double hz(short[] s, int channels, int channel, double from, double to) {
        int crossings = 0;
        // Starts one sample after from so that i - 1 stays inside the window. i * channels +
        // channel picks one channel out of the interleaved frames.
        for (int i = (int) (from * 44100) + 1; i < (int) (to * 44100); i++) {
            if ((s[(i - 1) * channels + channel] < 0) != (s[i * channels + channel] < 0)) crossings++;
        }
        // Two crossings per cycle: 880 crossings over 1 s give 440 Hz.
        return crossings / 2.0 / (to - from);
    }

    @Test
    public void splitAtFourSecondsGivesFourAndSixSeconds() throws Exception {
        AudioSplit split = open(AudioSplit.class, make("ten.wav", "-f", "lavfi", "-i", "sine=frequency=660:duration=10"));
        // With the input reported as 10 s, progress 40 is expected to cut at 4 s.
        split.seekBar.setProgress(40);
        split.actionButton.performClick();
        // Waits until both part files exist, the progress dialog is gone and a result AlertDialog
        // is showing.
        settle(() -> split.firstOutputPath != null && split.progressDialog == null && new File(split.secondOutputPath).exists()
                && new File(split.firstOutputPath).exists() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // 4 s × 44100 = 176400 samples, with 4410 samples (0.1 s) of slack for encoder padding.
        assertEquals(4 * 44100, pcm(split.firstOutputPath, 1).length, 4410);
        assertEquals(6 * 44100, pcm(split.secondOutputPath, 1).length, 4410);
    }

    @Test
    public void outputNamesStayWholeAfterTheStartEmptiedTheCache() {
        MediaUtils.cleanTempFiles(app);
        // The third argument is passed as given. Only the base name and extension at the end of
        // the path are checked.
        assertTrue(MediaUtils.getOutputFilePath("ten_part1", "mp3", "x").endsWith("/ten_part1.mp3"));
    }

    @Test
    public void leftAndRightChannelsGoToTwoMonoFiles() throws Exception {
        // Two sines are joined into one stereo file: 440 Hz on the left and 880 Hz on the right.
        LR_Splitter splitter = open(LR_Splitter.class, make("lr.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=880:duration=3", "-filter_complex", "[0][1]join=inputs=2:channel_layout=stereo"));
        // The first save button becomes enabled only once both mono outputs exist.
        settle(() -> splitter.findViewById(R.id.save_first).isEnabled());
        // The 1 s to 2 s window keeps away from the fade-in and end effects at the file edges.
        assertEquals(440, hz(pcm(splitter.firstOutputPath, 1), 1, 0, 1, 2), 5);
        assertEquals(880, hz(pcm(splitter.secondOutputPath, 1), 1, 0, 1, 2), 5);
    }

    @Test
    public void swapChannelsSwapsTheTones() throws Exception {
        ChannelManipulation channels = open(ChannelManipulation.class, make("lr.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=880:duration=3", "-filter_complex", "[0][1]join=inputs=2:channel_layout=stereo"));
        channels.findViewById(R.id.swap_channel).performClick();
        settle(() -> channels.swapSong != null);
        // The swapped file is decoded as stereo, so channel 0 should now carry the 880 Hz tone.
        short[] swapped = pcm(channels.currentSong.getPath(), 2);
        assertEquals(880, hz(swapped, 2, 0, 1, 2), 5);
        assertEquals(440, hz(swapped, 2, 1, 1, 2), 5);
    }

    @Test
    public void reverseOfARisingSweepFalls() throws Exception {
        // The phase 200t + 225t² gives an instantaneous frequency of 200 + 450t. That sweeps from
        // 200 Hz at 0 s to 2000 Hz at 4 s.
        AudioReverse reverse = open(AudioReverse.class, make("sweep.wav", "-f", "lavfi", "-i", "aevalsrc=sin(2*PI*(200*t+225*t*t)):s=44100:d=4"));
        reverse.reverseButton.performClick();
        settle(() -> reverse.outputPath != null && new File(reverse.outputPath).length() > 44 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        short[] back = pcm(reverse.outputPath, 1);
        // Reversed, 0.1 to 0.4 s holds the original 3.6 to 3.9 s, averaging 200 + 450 × 3.75 =
        // 1887.5 Hz. The last window holds the original 0.1 to 0.4 s, averaging 200 + 450 × 0.25 =
        // 312.5 Hz.
        assertEquals(1887, hz(back, 1, 0, 0.1, 0.4), 60);
        assertEquals(312, hz(back, 1, 0, 3.6, 3.9), 60);
    }

    @Test
    public void threeSecondsOfMonoSineAtOneKilohertz() throws Exception {
        WaveGenerator generator = open(WaveGenerator.class, null);
        ((SeekBar) generator.findViewById(R.id.duration_seek)).setProgress(3);
        generator.findViewById(R.id.sine_wave).performClick();
        // Tapping the sine button opens the channel dialog, and the test takes it as the latest
        // dialog.
        AlertDialog channels = (AlertDialog) ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.mono).performClick();
        channels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> generator.currentSong != null);
        // 3 s × 44100 = 132300 samples, checked exactly with no tolerance.
        assertEquals(3 * 44100, pcm(generator.currentSong.getPath(), 1).length);
        assertEquals(1000, hz(pcm(generator.currentSong.getPath(), 1), 1, 0, 1, 2), 5);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=sample_rate,channels", "-of", "csv=p=0",
                generator.currentSong.getPath()).start();
        // ffprobe prints the stream's sample rate and channel count as one CSV line.
        assertEquals("44100,1", new String(probe.getInputStream().readAllBytes()).trim());
    }
}
