/*
 * Records through AudioRecorderActivityNew with input scripted by PcmMic and checks the take
 * handed to the trim editor. open starts the screen with the home dialog's extras and waits for
 * the service's recorder. recordSeconds presses record and waits until the WAV file holds enough
 * samples. stopAndTrim presses stop and returns the file named in the trim editor's intent.
 * Durations and pitches of that file are measured with PcmMic's seconds and frequency helpers.
 */
package com.welronor.bravevel.new_recorder;

import static app.main.recorder.PcmMic.frequency;
import static app.main.recorder.PcmMic.runUntil;
import static app.main.recorder.PcmMic.seconds;
import static app.main.recorder.PcmMic.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.welronor.bravevel.new_recorder.service.AudioRecorderService;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.main.recorder.PcmMic;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderActivityNewTest {
    private AudioRecorderActivityNew activity;

    @Before
    public void setUp() {
        PcmMic.reset();
        // The service instance is static, so clearing it makes open wait for the service this test
        // starts rather than one left by an earlier test.
        AudioRecorderService.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    // the recorder as the home screen's recording dialog opens it, once its first recorder is ready
    private void open(boolean skipSilence) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecorderActivityNew.class)
                .putExtra("source", AudioSource.DEFAULT).putExtra("channel", ChannelConfig.MONO)
                .putExtra("sampleRate", SampleRate.HZ_44100).putExtra("skipSilence", skipSilence)
                .putExtra("skipSilenceThreshold", 100);
        activity = Robolectric.buildActivity(AudioRecorderActivityNew.class, intent).setup().get();
        // Recording can only start once the service exists and has made its recorder.
        runUntil(() -> AudioRecorderService.instance != null && AudioRecorderService.instance.recorder != null);
    }

    private void recordSeconds(double seconds) throws Exception {
        // The path is read before record is pressed, so it names the file this part writes.
        String part = AudioRecorderActivityNew.recordingPath;
        activity.recordButton.performClick();
        // Waits for a 44-byte WAV header plus 2 bytes per 16-bit mono sample; for 3 s that is 44 +
        // 6·RATE bytes.
        runUntil(() -> new File(part).length() >= 44 + seconds * PcmMic.RATE * 2);
    }

    // the file the trim editor was opened on
    private File stopAndTrim() throws Exception {
        activity.stopButton.performClick();
        // Stop opens the trim editor for a result, but not at once, hence the wait.
        runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent trim = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TrimActivitySingleWave.class.getName(), trim.getComponent().getClassName());
        assertTrue(trim.getBooleanExtra("RECORDING", false));
        return new File(trim.getStringExtra("SONG"));
    }

    @Test
    public void aTakeRecordedAndStoppedIsAWavInTheRecordingsFolderThatTheTrimEditorOpens() throws Exception {
        PcmMic.hear(false, tone(440, 3));
        open(false);
        recordSeconds(3);
        File take = stopAndTrim();
        // The take must lie in the recordings folder whose name is asserted here. Its length must
        // match within 10 ms, and its pitch over 0–3 s within 2 Hz.
        assertEquals("我的录音", take.getParentFile().getName());
        assertEquals(3.0, seconds(take), 0.01);
        assertEquals(440, frequency(take, 0, 3), 2);
    }

    @Test
    public void pausedPartsAreJoinedIntoOneTake() throws Exception {
        PcmMic.hear(false, tone(300, 1), tone(700, 1));
        open(false);
        recordSeconds(1);
        // A second press pauses. The wait covers keeping the paused part's path and making a fresh
        // recorder for the next part.
        activity.recordButton.performClick();
        runUntil(() -> activity.previousRecordingPath != null && AudioRecorderService.instance.recorder != null);
        recordSeconds(1);
        File take = stopAndTrim();
        assertEquals(2.0, seconds(take), 0.01);
        // The first second must hold the first part's 300 Hz and the next second the 700 Hz, so
        // the parts are joined in order.
        assertEquals(300, frequency(take, 0, 1), 2);
        assertEquals(700, frequency(take, 1, 2), 2);
    }

    @Test
    public void skipSilenceDropsTheSilentGap() throws Exception {
        // 0.25 s of tone, 2 s of zeros (2·RATE samples) and 0.25 s more tone.
        PcmMic.hear(true, PcmMic.join(tone(440, 0.25), new short[2 * PcmMic.RATE], tone(440, 0.25)));
        open(true);
        recordSeconds(0.25);
        // Gives the recorder 2.5 s of wall time to read through the gap and the last tone.
        Thread.sleep(2500);
        File take = stopAndTrim();
        // 2.5 s heard (reads of 0.5 s): of the 2 s gap, the read in which the 0.1 s threshold passes is kept
        assertEquals(1.5, seconds(take), 0.01);
        // The take must still open with the first 440 Hz tone.
        assertEquals(440, frequency(take, 0, 0.25), 5);
    }
}
