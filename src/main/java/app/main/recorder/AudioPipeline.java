/*
 * Builds the microphone source as a chain of decorators. RecordingSource, built on Recorder, owns
 * the AudioRecord and the recording flag that recorders poll to end their read loop.
 * DelegatingSource forwards every call to an inner pipeline, and its three subclasses each enable
 * one platform audio effect on the record's session before passing startRecord inward. For
 * example, new NoiseSuppressSource(new EchoCancelSource(source)) enables noise suppression, then
 * echo cancellation, and the innermost RecordingSource starts recording last.
 */
package app.main.recorder;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

public interface AudioPipeline
        extends AudioSource {
    void setRecording(boolean recording);

    boolean isRecording();

    AudioRecord startRecord();

    int getSampleRate();

    class RecordingSource
            extends Recorder
            implements AudioPipeline {
        public volatile boolean recording;
        public volatile boolean wasRecording = true;
        /**
         * Field initialisers run after the Recorder constructor, so this copies the bufferSize
         * that constructor set; later changes to bufferSize are not seen by getSampleRate.
         */
        public final int sampleRate = this.bufferSize;

        public RecordingSource(Window window) {
            super(window);
        }

        @Override
        public void setRecording(boolean recording) {
            this.recording = recording;
        }

        @Override
        public int getSampleRate() {
            return this.sampleRate;
        }

        @Override
        public boolean isRecording() {
            // Each poll copies the current flag into wasRecording. Example: after
            // setRecording(false) and one isRecording call, wasRecording is false, so the next
            // startRecord leaves recording false. Before any poll, wasRecording is true, so
            // startRecord turns recording on.
            this.wasRecording = this.recording;
            return this.recording;
        }

        @Override
        public AudioRecord startRecord() {
            AudioRecord audioRecord = this.getRecord();
            // startRecording is called before the flag is set, so the flag turns true only after
            // capture has begun.
            audioRecord.startRecording();
            if (this.wasRecording) {
                this.recording = true;
            }
            return audioRecord;
        }
    }

    class DelegatingSource
            implements AudioPipeline {
        public final AudioPipeline source;

        public DelegatingSource(AudioPipeline audioPipeline) {
            this.source = audioPipeline;
        }

        @Override
        public Window getConfig() {
            return this.source.getConfig();
        }

        @Override
        public AudioRecord getRecord() {
            return this.source.getRecord();
        }

        @Override
        public int getSampleRate() {
            return this.source.getSampleRate();
        }

        @Override
        public boolean isRecording() {
            return this.source.isRecording();
        }

        @Override
        public void setRecording(boolean recording) {
            this.source.setRecording(recording);
        }

        @Override
        public AudioRecord startRecord() {
            return this.source.startRecord();
        }
    }

    class EchoCancelSource
            extends DelegatingSource {
        public EchoCancelSource(AudioPipeline source) {
            super(source);
        }

        @Override
        public AudioRecord startRecord() {
            AcousticEchoCanceler acousticEchoCanceler;
            // The effect is attached only when the device offers it and create returns an
            // instance; otherwise recording starts without it. Either way, startRecord is passed
            // inward.
            if (AcousticEchoCanceler.isAvailable() && (acousticEchoCanceler = AcousticEchoCanceler.create(this.getRecord().getAudioSessionId())) != null) {
                acousticEchoCanceler.setEnabled(true);
            }
            return super.startRecord();
        }
    }

    class GainControlSource
            extends DelegatingSource {
        public GainControlSource(AudioPipeline source) {
            super(source);
        }

        @Override
        public AudioRecord startRecord() {
            AutomaticGainControl automaticGainControl;
            // As with echo cancellation, the effect is skipped silently when the device does not
            // support it or create returns null.
            if (AutomaticGainControl.isAvailable() && (automaticGainControl = AutomaticGainControl.create(this.getRecord().getAudioSessionId())) != null) {
                automaticGainControl.setEnabled(true);
            }
            return super.startRecord();
        }
    }

    class NoiseSuppressSource
            extends DelegatingSource {
        public NoiseSuppressSource(AudioPipeline source) {
            super(source);
        }

        @Override
        public AudioRecord startRecord() {
            NoiseSuppressor noiseSuppressor;
            // Same pattern for noise suppression, applied to the session of the record that
            // getRecord returns.
            if (NoiseSuppressor.isAvailable() && (noiseSuppressor = NoiseSuppressor.create(this.getRecord().getAudioSessionId())) != null) {
                noiseSuppressor.setEnabled(true);
            }
            return super.startRecord();
        }
    }
}
