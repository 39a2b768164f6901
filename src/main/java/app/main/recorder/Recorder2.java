/*
 * Reads PCM from an AudioRecord, scales it by a gain and writes it through a SampleWriter.
 * BaseRecorder holds the pipeline, whose isRecording flag ends the read loop, and two optional
 * listeners. Notifications are posted to its handler instead of being called on the reading
 * thread. RecorderSession writes every buffer it reads, while ThresholdRecorder drops long runs of
 * silence and reports them through a ProgressListener. writeRecording reads gain again for each
 * sample, so setGain can change it while a recording runs.
 */
package app.main.recorder;

import android.media.AudioRecord;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;

public interface Recorder2 {
    void setGain(float gain);

    public interface RecordListener {
        void onSilence();
    }

    public interface LevelListener {
        void onSamples(SampleBuffer sampleBuffer);
    }

    abstract class BaseRecorder
            implements Recorder2 {
        public final AudioPipeline source;
        public final LevelListener levelListener;
        /**
         * Taken from MainHandler.mainHandler when the recorder is built; every listener Runnable
         * in this file is posted to it.
         */
        public final Handler handler = MainHandler.mainHandler;
        public final RecordListener recordListener;

        public BaseRecorder(AudioPipeline audioPipeline, LevelListener levelListener, RecordListener recordListener) {
            this.source = audioPipeline;
            this.levelListener = levelListener;
            this.recordListener = recordListener;
        }

        public abstract void writeRecording(AudioRecord audioRecord, int bufferSize, OutputStream outputStream) throws IOException;
    }

    public final class RecorderSession
            extends BaseRecorder {
        public final SampleWriter segmenter;
        public float gain;

        public RecorderSession(AudioPipeline audioPipeline, LevelListener levelListener, RecordListener recordListener, float gain) {
            super(audioPipeline, levelListener, recordListener);
            // The four-argument constructor always writes through a new ShortSampleWriter.
            this.segmenter = new SampleWriter.ShortSampleWriter();
            this.gain = gain;
        }

        public RecorderSession(AudioPipeline audioPipeline, LevelListener levelListener, RecordListener recordListener, SampleWriter sampleWriter, float gain) {
            super(audioPipeline, levelListener, recordListener);
            this.segmenter = sampleWriter;
            this.gain = gain;
        }

        @Override
        public void setGain(float gain) {
            this.gain = gain;
        }

        @Override
        public void writeRecording(AudioRecord audioRecord, int bufferSize, OutputStream outputStream) throws IOException {
            // One buffer of bufferSize shorts is reused for every read, and this same object is
            // what the level listener receives.
            SampleBuffer.ShortSampleBuffer shortSampleBuffer = new SampleBuffer.ShortSampleBuffer(new short[bufferSize]);
            while (source.isRecording()) {
                // read returns the number of shorts read or a negative error code. The count is
                // stored in readCount, while scaling and writing below still cover the whole
                // array.
                shortSampleBuffer.readCount = audioRecord.read(shortSampleBuffer.samples, 0, shortSampleBuffer.samples.length);
                // State 1 is AudioRecord.RECORDSTATE_STOPPED. A read of 0 while stopped posts
                // onSilence, and this repeats on each pass for as long as the pipeline flag stays
                // set.
                if (audioRecord.getRecordingState() == 1 && shortSampleBuffer.readCount == 0 && recordListener != null) {
                    handler.post(new SilenceNotifyTask(recordListener));
                }
                // -3 and -2 are AudioRecord's ERROR_INVALID_OPERATION and ERROR_BAD_VALUE; such a
                // pass skips scaling, notifying and writing.
                if (-3 == shortSampleBuffer.readCount || -2 == shortSampleBuffer.readCount)
                    continue;
                for (int j = 0; j < shortSampleBuffer.samples.length; ++j) {
                    // The float product is narrowed to short through int, so values outside the
                    // short range wrap: gain 2.0 on 20000 gives 40000, which is stored as -25536.
                    shortSampleBuffer.samples[j] = (short) (gain * (float) shortSampleBuffer.samples[j]);
                }
                if (levelListener != null) {
                    handler.post(new ListenerNotifyTask(this, shortSampleBuffer));
                }
                this.segmenter.writeSamples(shortSampleBuffer, outputStream);
            }
        }
    }

    public final class ThresholdRecorder
            extends BaseRecorder {
        /**
         * Silence, in milliseconds, after which silent buffers are no longer written.
         */
        public final long minSilenceMs;
        public float gain;
        public final ProgressCallbacks.ProgressListener callback;
        public final SampleWriter segmenter;
        /**
         * Time the current silence began, or 0 while sound is present. segmentCount counts loud
         * buffers since the last silence report.
         */
        public long silenceStart = 0L;
        public int segmentCount = 0;

        public ThresholdRecorder(AudioPipeline audioPipeline, LevelListener levelListener, RecordListener recordListener, SampleWriter sampleWriter, ProgressCallbacks.ProgressListener progressListener, float gain, long minSilenceMs) {
            super(audioPipeline, levelListener, recordListener);
            this.segmenter = sampleWriter;
            this.callback = progressListener;
            this.minSilenceMs = minSilenceMs;
            this.gain = gain;
        }

        @Override
        public void setGain(float gain) {
            this.gain = gain;
        }

        @Override
        public void writeRecording(AudioRecord audioRecord, int i, OutputStream outputStream) throws IOException {
            SampleBuffer.ShortSampleBuffer shortSampleBuffer = new SampleBuffer.ShortSampleBuffer(new short[i]);
            while (source.isRecording()) {
                shortSampleBuffer.readCount = audioRecord.read(shortSampleBuffer.samples, 0, shortSampleBuffer.samples.length);

                if (audioRecord.getRecordingState() == 1) {
                    if (shortSampleBuffer.readCount == 0) {
                        if (recordListener != null) {
                            this.handler.post(new SilenceNotifyTask(recordListener));
                        }
                    }
                }

                if (-3 != shortSampleBuffer.readCount && -2 != shortSampleBuffer.readCount) {
                    for (i = 0; i < shortSampleBuffer.samples.length; ++i) {
                        shortSampleBuffer.samples[i] = (short) ((float) shortSampleBuffer.samples[i] * gain);
                    }

                    if (levelListener != null) {
                        this.handler.post(new ListenerNotifyTask(this, shortSampleBuffer));
                    }

                    // Index of the first sample loud enough to count as sound, or -1
                    i = shortSampleBuffer.samples.length;
                    int j = 0;

                    while (true) {
                        if (j < i) {
                            // A sample counts as sound when its magnitude is at least 2700: 2699
                            // and -2699 are quiet, while -2700 is loud.
                            if (shortSampleBuffer.samples[j] >= 2700 || shortSampleBuffer.samples[j] <= -2700) {
                                break;
                            }

                            ++j;
                            continue;
                        }

                        j = -1;
                        break;
                    }

                    // A loud buffer is written, resets the silence timer and counts toward the
                    // three loud buffers needed before the next silence report.
                    if (j > -1) {
                        this.segmenter.writeSamples(shortSampleBuffer, outputStream);
                        this.silenceStart = 0L;
                        ++this.segmentCount;
                    } else {
                        // The first silent buffer starts the timer, and later silent buffers
                        // measure from it.
                        if (this.silenceStart == 0L) {
                            this.silenceStart = System.currentTimeMillis();
                        }

                        long currentThreshold = System.currentTimeMillis();
                        long silenceMs = currentThreshold - this.silenceStart;
                        // Once silence passes minSilenceMs, silent buffers are dropped. Example
                        // with minSilenceMs 500: a buffer at 300 ms of silence is written and one
                        // at 600 ms is not. Past 1000 ms, if there were at least three loud
                        // buffers, one report is posted and the count reset, so no further report
                        // comes until three more loud buffers arrive.
                        if (this.silenceStart != 0L && silenceMs > this.minSilenceMs) {
                            if (silenceMs > 1000L && this.segmentCount >= 3) {
                                this.segmentCount = 0;
                                if (this.callback != null) {
                                    this.handler.post(new SilenceDurationTask(this.callback, silenceMs));
                                }
                            }
                        } else {
                            this.segmenter.writeSamples(shortSampleBuffer, outputStream);
                        }
                    }
                }
            }
        }
    }
}
