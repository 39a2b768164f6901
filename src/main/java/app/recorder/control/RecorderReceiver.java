/*
 * Receives the recorder service's broadcasts and keeps the host screen in step with the service.
 * When the service starts, the receiver attaches the host to the running instance. If that
 * instance has no recorder yet, it builds one from the host's source, channel, rate, effects, gain
 * and two switches, then starts it and pauses it at once. Either way it then syncs the service
 * state and refreshes the host's recording UI. The other actions forward pause, resume and
 * new-record events to host methods. The host must be an AudioRecorderActivityNew, since every
 * branch casts it to that class.
 */
package app.recorder.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.new_recorder.service.AudioRecorderService;

import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.util.AppPreferences;
import app.util.MediaUtils;

import app.main.recorder.Recorder;
import app.main.recorder.Recorder2;
import app.main.recorder.SampleWriter;
import app.main.recorder.WavFileWriter;

import java.io.File;

import timber.log.Timber;

public class RecorderReceiver extends BroadcastReceiver {
    /**
     * Kept only to be cast to AudioRecorderActivityNew at each use.
     */
    public RecorderHost host;

    /**
     * A marker type with no methods, through which the constructor takes the host.
     */
    public interface RecorderHost
    {

    }

    public RecorderReceiver(RecorderHost recorderHost)
    {
        this.host  = recorderHost;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatches on the broadcast's action string; any action not listed falls to the default
        // case and is ignored.
        switch (intent.getAction()) {
            case "com.welronor.bravevel.SERVICE_STARTED":
                // Nothing happens when no service instance exists yet.
                if (AudioRecorderService.instance != null) {
                    AudioRecorderActivityNew activity = (AudioRecorderActivityNew) host;
                    AudioRecorderService service = AudioRecorderService.instance;
                    // Attached before setup, so every later read of instance.activity below sees
                    // this host.
                    service.activity = activity;
                    // a failed setup still falls through to the state sync below
                    setup:
                    if (service.recorder == null) {
                        // Defaults apply only when no source is set, and channel and rate are set
                        // only together with the source; a host that has a source keeps its own
                        // channel and rate unchanged.
                        if (activity.audioSource == null) {
                            activity.audioSource = AudioSource.DEFAULT;
                            activity.channelConfig = ChannelConfig.STEREO;
                            activity.sampleRate = SampleRate.HZ_44100;
                        }
                        // The output is a wav file in a fixed folder; without a chosen file name,
                        // the name is a fixed prefix plus a timestamp suffix. recordingPath is
                        // static and shared.
                        if (AudioRecorderActivityNew.fileName == null) {
                            AudioRecorderActivityNew.recordingPath = MediaUtils.getOutputFilePath("缓存" + MediaUtils.getTimestampSuffix(), "wav", "我的录音");
                        } else {
                            AudioRecorderActivityNew.recordingPath = MediaUtils.getOutputFilePath(AudioRecorderActivityNew.fileName, "wav", "我的录音");
                        }
                        AudioRecorderService gainTarget = AudioRecorderService.instance;
                        // The gain must be stored before the sessions are built, because each
                        // session constructor below reads activity.gain.
                        gainTarget.activity.gain = AppPreferences.getInstance(gainTarget).getDefaultGain();
                        AudioRecorderService configured = AudioRecorderService.instance;
                        // There are four setups from the two switches: autotune with silence
                        // detection, autotune alone, silence detection alone, or neither. Each
                        // ends with the session wrapped in a wav writer on recordingPath.
                        if (configured.activity.autotuneEnabled) {
                            if (configured.activity.silenceDetection) {
                                try {
                                    AudioRecorderService current = AudioRecorderService.instance;
                                    AudioRecorderActivityNew owner = current.activity;
                                    // Autotune with silence detection: a threshold recorder with
                                    // the alternate autotune writer, a listener that ignores
                                    // silence events and the host's silence threshold.
                                    Recorder2.ThresholdRecorder session = new Recorder2.ThresholdRecorder(MediaUtils.buildPipeline(owner.audioSource, owner.channelConfig, owner.sampleRate, owner.noiseSuppressor, owner.echoCanceler, owner.gainControl), current, current, new AutotuneWriterAlt(current), SilentTimeListener.INSTANCE, current.activity.gain, current.activity.silenceThreshold);
                                    AudioRecorderService target = AudioRecorderService.instance;
                                    // Only this assignment makes the recorder non-null, so a throw
                                    // before it leaves the recorder unset.
                                    target.recorder = new WavFileWriter(session, new File(AudioRecorderActivityNew.recordingPath));
                                } catch (Throwable e) {
                                    Toast.makeText(AudioRecorderService.instance, "Some problem with Recording", Toast.LENGTH_SHORT).show();
                                    AudioRecorderService.instance.activity.finish();
                                    break setup;
                                }
                            } else {
                                try {
                                    AudioRecorderService current = AudioRecorderService.instance;
                                    AudioRecorderActivityNew owner = current.activity;
                                    // Autotune without silence detection: a plain session with the
                                    // autotune writer and no threshold.
                                    Recorder2.RecorderSession session = new Recorder2.RecorderSession(MediaUtils.buildPipeline(owner.audioSource, owner.channelConfig, owner.sampleRate, owner.noiseSuppressor, owner.echoCanceler, owner.gainControl), current, current, new AutotuneWriter(current), current.activity.gain);
                                    AudioRecorderService target = AudioRecorderService.instance;
                                    target.recorder = new WavFileWriter(session, new File(AudioRecorderActivityNew.recordingPath));
                                } catch (Throwable e) {
                                    Toast.makeText(AudioRecorderService.instance, "Some problem with Recording", Toast.LENGTH_SHORT).show();
                                    AudioRecorderService.instance.activity.finish();
                                    break setup;
                                }
                            }
                        } else if (configured.activity.silenceDetection) {
                            try {
                                AudioRecorderService current = AudioRecorderService.instance;
                                AudioRecorderActivityNew owner = current.activity;
                                // Silence detection alone: a threshold recorder that writes
                                // samples through the short-sample writer, with a listener that
                                // ignores silence events.
                                Recorder2.ThresholdRecorder session = new Recorder2.ThresholdRecorder(MediaUtils.buildPipeline(owner.audioSource, owner.channelConfig, owner.sampleRate, owner.noiseSuppressor, owner.echoCanceler, owner.gainControl), current, current, new SampleWriter.ShortSampleWriter(), NullTimeListener.INSTANCE, current.activity.gain, current.activity.silenceThreshold);
                                AudioRecorderService target = AudioRecorderService.instance;
                                target.recorder = new WavFileWriter(session, new File(AudioRecorderActivityNew.recordingPath));
                            } catch (Throwable e) {
                                Toast.makeText(AudioRecorderService.instance, "Some problem with Recording", Toast.LENGTH_SHORT).show();
                                AudioRecorderService.instance.activity.finish();
                                break setup;
                            }
                        } else {
                            try {
                                Object[] args = new Object[0];
                                // A debug log line only; it has no effect on the setup.
                                Timber.d("hsh", args);
                                AudioRecorderService current = AudioRecorderService.instance;
                                AudioRecorderActivityNew owner = current.activity;
                                // Neither switch: this constructor takes no writer and no
                                // threshold, only the pipeline, the service twice and the gain.
                                Recorder2.RecorderSession session = new Recorder2.RecorderSession(MediaUtils.buildPipeline(owner.audioSource, owner.channelConfig, owner.sampleRate, owner.noiseSuppressor, owner.echoCanceler, owner.gainControl), current, current, current.activity.gain);
                                AudioRecorderService target = AudioRecorderService.instance;
                                target.recorder = new WavFileWriter(session, new File(AudioRecorderActivityNew.recordingPath));
                            } catch (Throwable e) {
                                Toast.makeText(AudioRecorderService.instance, "Some problem with Recording", Toast.LENGTH_SHORT).show();
                                AudioRecorderService.instance.activity.finish();
                                break setup;
                            }
                        }
                        ((Recorder) AudioRecorderService.instance.recorder).startRecording();
                        ((Recorder) AudioRecorderService.instance.recorder).pauseRecording();
                    }
                    // Runs after setup, after a failed setup and when a recorder already existed,
                    // so a screen reattaching to a running service picks up its state. The UI
                    // refresh comes after the sync so it shows the synced values.
                    AudioRecorderService.instance.syncState();
                    ((AudioRecorderActivityNew) host).updateRecordingUi();
                    return;
                }
                return;
            case "com.welronor.bravevel.RECORDED_CREATED":
                // A recorded event only syncs and refreshes while a service instance exists.
                AudioRecorderService running = AudioRecorderService.instance;
                if (running != null) {
                    running.syncState();
                    ((AudioRecorderActivityNew) host).updateRecordingUi();
                    return;
                }
                return;
            // Pause and resume go straight to the host without checking for a service instance.
            case "com.welronor.bravevel.PAUSE_RECORD_ADDED":
                ((AudioRecorderActivityNew) host).onRecordPaused();
                return;
            case "com.welronor.bravevel.RESUME_RECORD_ADDED":
                ((AudioRecorderActivityNew) host).onRecordResumed();
                return;
            // A new record resets the recording state, reloads the list, then turns the recording
            // controls off, in that order.
            case "com.welronor.bravevel.ACTION_NEW_RECORD_ADDED":
                ((AudioRecorderActivityNew) host).resetRecordingState();
                ((AudioRecorderActivityNew) host).refreshRecordList();
                ((AudioRecorderActivityNew) host).setRecordingControls(false);
                return;

            default:
                return;
        }
    }

}
