/*
 * Drives MergeActivity and MultiActivity with sine tones that the host ffmpeg writes and that are
 * registered as library songs and as MediaExtractor tracks. Songs after the first come in through
 * the screens' picker callbacks, and the action button and dialogs start the job. await() then
 * builds any started service from its class name and pumps the main looper until
 * MediaLibrary.trimEnabled turns true, which marks the job's end. ffprobe measures the output
 * length, and ffmpeg's astats or stream lines check level and format.
 */
package com.welronor.bravevel.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.audio.lookup.MediaLibrary;
import app.merge.listener.MergeSongCallback;
import app.audio.multiconvert.MultiNorveRioCallback;

/** Merging and the batch jobs from their screens, through Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class MergeMultiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        storage.mkdirs();
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 20, 1 << 20);
        // Every source the shadow player opens reports 2000 ms; real lengths reach the app through
        // setDuration on each song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Cleared here, and again after each wait, so a flag left set by an earlier job cannot end
        // the next wait early.
        MediaLibrary.trimEnabled = false;
    }

    static String ffmpeg(String... args) throws Exception {
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-y"));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into the returned text, where ffmpeg prints its stream descriptions and
        // astats results; a nonzero exit fails with that text as the message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        assertEquals(text, 0, p.waitFor());
        return text;
    }

    static double measure(String path, String key) throws Exception {
        // With measure_perchannel=none only overall figures are printed. The pattern takes the
        // first number after "key: ", sign included, so "RMS level dB: -23.01" gives -23.01.
        Matcher m = Pattern.compile(key + ": (-?[0-9.]+)").matcher(ffmpeg("-i", path, "-af", "astats=measure_perchannel=none", "-f", "null", "-"));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    static double seconds(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    /** A tone of the given length as a song of the library, its track known to MediaExtractor. */
    private Song song(String name, int secs, int rate, String volume) throws Exception {
        File f = new File(storage, name);
        ffmpeg("-f", "lavfi", "-i", "sine=d=" + secs + ",volume=" + volume, "-ar", "" + rate, f.getPath());
        // Registers one mono raw-audio track at the file's rate, with no sample bytes, for this
        // path, so MediaExtractor on it reports that format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getPath()), MediaFormat.createAudioFormat("audio/raw", rate, 1), new byte[0]);
        Song song = new Song();
        song.setPath(f.getPath());
        // "a.wav" gives title "a" and extension "wav"; a name without a dot throws here.
        song.setTitle(name.substring(0, name.indexOf('.')));
        song.setExtension(name.substring(name.indexOf('.') + 1));
        song.setDuration(secs * 1000L);
        return song;
    }

    private <T extends Activity> T open(Class<T> type, Song first) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("SONG", first.getPath())).setup().get();
    }

    /** Runs the main looper and the ffmpeg services the app starts, as a phone would, until the job's end sets trimEnabled. */
    @SuppressWarnings("unchecked")
    private void await() throws Exception {
        for (int i = 0; i < 3000 && !MediaLibrary.trimEnabled; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // The intent's component class name picks which service to build, so the app's
                // other ffmpeg services run too; the cast is unchecked.
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(MediaLibrary.trimEnabled);
        MediaLibrary.trimEnabled = false;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String merge(MergeActivity activity) throws Exception {
        activity.actionFab.performClick();
        confirm();
        await();
        return activity.outputPath;
    }

    private MultiActivity batch(Song a, Song b, int mode) {
        MultiActivity activity = open(MultiActivity.class, a);
        // The callback hands over the second song as if it had been picked, before the action
        // button opens the mode dialog.
        new MultiNorveRioCallback(activity).onDone(new ArrayList<>(Arrays.asList(b)));
        activity.actionFab.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(mode).performClick();
        return activity;
    }

    @Test
    public void threeSongsOfTwoThreeAndFourSecondsMakeNine() throws Exception {
        MergeActivity merge = open(MergeActivity.class, song("a.wav", 2, 44100, "1"));
        new MergeSongCallback(merge).onDone(new ArrayList<>(Arrays.asList(song("b.wav", 3, 44100, "1"), song("c.wav", 4, 44100, "1"))));
        String out = merge(merge);
        assertTrue(out, out.endsWith("/\u97f3\u9891\u62fc\u63a5/a.wav"));
        // 2 + 3 + 4 = 9 s, within 0.05 s.
        assertEquals(9.0, seconds(out), 0.05);
    }

    @Test
    public void twoFormatsAreReencodedThenAMatchingPairIsCopiedAgain() throws Exception {
        // d.wav at 22050 Hz and e.mp3 at 44100 Hz differ in rate and format; the joined output is
        // an mp3 of 2 + 3 = 5 s.
        MergeActivity merge = open(MergeActivity.class, song("d.wav", 2, 22050, "1"));
        new MergeSongCallback(merge).onDone(new ArrayList<>(Arrays.asList(song("e.mp3", 3, 44100, "1"))));
        String out = merge(merge);
        assertTrue(out, out.endsWith(".mp3"));
        assertEquals(5.0, seconds(out), 0.1);
        // the queue keeps its first song; a song of its rate is then joined by copy
        assertEquals(1, merge.queue.size());
        new MergeSongCallback(merge).onDone(new ArrayList<>(Arrays.asList(song("f.wav", 1, 22050, "1"))));
        // f.wav shares d.wav's rate, and the output is named after the queue's first song.
        assertTrue(merge(merge).endsWith("/\u97f3\u9891\u62fc\u63a5/d.wav"));
    }

    @Test
    public void mixLastsAsTheLongestSong() throws Exception {
        MultiActivity multi = batch(song("g.mp3", 2, 44100, "1"), song("h.mp3", 4, 44100, "1"), R.id.mix_all);
        confirm();
        await();
        assertTrue(multi.outputPath.endsWith("/\u6279\u91cf\u5904\u7406/g_\u6279\u91cf.mp3"));
        // The 2 s and 4 s songs mix into 4 s, the longer one.
        assertEquals(4.0, seconds(multi.outputPath), 0.1);
    }

    @Test
    public void convertWritesEachSongAsMonoFlac() throws Exception {
        MultiActivity multi = batch(song("i.mp3", 2, 44100, "1"), song("j.mp3", 3, 44100, "1"), R.id.convert_all);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.flac).performClick();
        // Position 1 of the channel list, which the check below expects to give mono.
        multi.channelSpinner.getOnItemClickListener().onItemClick(null, null, 1, 1);
        confirm();
        await();
        for (String name : new String[]{"i", "j"}) {
            // Each song gets its own flac under storage, named after the song.
            String info = ffmpeg("-i", storage + "/\u97f3\u9891\u5723\u624b/\u8f6c\u6362\u5904\u7406/" + name + ".flac", "-f", "null", "-");
            assertTrue(info, info.contains("Audio: flac") && info.contains("mono"));
        }
    }

    @Test
    public void volumeNormalisingDoublesTheLevel() throws Exception {
        Song quiet = song("k.mp3", 2, 44100, "0.1");
        MultiActivity multi = batch(quiet, song("l.mp3", 2, 44100, "0.1"), R.id.normalise_all);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.volume).performClick();
        // volumeLevel is static and is set straight before confirming.
        MultiActivity.volumeLevel = 20;
        confirm();
        // confirm() presses whichever dialog is latest; the mode dialog's own positive button is
        // pressed after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await();
        String out = multi.outputPaths.get(0);
        assertTrue(out, out.contains("/k_\u89c4\u8303\u5904\u7406."));
        // A gain of 2 in amplitude is 20·log10(2) ≈ 6.02 dB, so the output's RMS level must sit
        // 6.02 dB above the 0.1-volume source, within 0.3 dB.
        assertEquals(measure(quiet.getPath(), "RMS level dB") + 6.02, measure(out, "RMS level dB"), 0.3);
    }
}
