/*
 * Supplies an AudioRecord together with the Window config it was opened from. Recorder first tries
 * the config's source, rate and channels at 16-bit PCM. If the buffer-size query throws, it
 * retries that query at 44100 Hz. If the AudioRecord constructor throws, it searches a fixed set
 * of rates, encodings and channel layouts on the default source and keeps the first record that
 * reports STATE_INITIALIZED. If no record is found, construction ends with an
 * IllegalArgumentException, so a built Recorder always holds a non-null record.
 */
package app.main.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public interface AudioSource {

    class Recorder implements AudioSource {
        /**
         * Shared with the caller; the 44100 Hz fallback below writes into it through
         * setSampleRate, so the caller's Window sees the changed rate.
         */
        public final Window config;

        public final AudioRecord record;
        /**
         * Minimum buffer from the first query, used only for the first constructor attempt; the
         * search loop declares its own local bufferSize that shadows this field, so a record found
         * by the search may use a different size.
         */
        public final int bufferSize;

        public Recorder(final Window config) {
            this.config = config;
            int minBufferSize;
            try {
                minBufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
            } catch (final Throwable t) {
                //unsupported sample rate ?
                config.setSampleRate(44100);
                minBufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
            }
            this.bufferSize = minBufferSize;

            AudioRecord _audioRecord = null;
            // The label names the whole try statement, so break search at the find leaves both try
            // and catch and skips the null assignment after the loops, keeping the found record.
            search:
            try {
                _audioRecord = new AudioRecord(config.getAudioSource(), config.getSampleRate(), config.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Throwable t) {
                // Combinations are tried rate by rate from high to low, and for each rate 8-bit
                // before 16-bit and mono before stereo; e.g. if every 44100 Hz combination fails
                // but 32000 Hz 8-bit mono initializes, that one is kept.
                final int possibleSampleRates[] = new int[]{44100, 32000, 22050, 16000, 11025, 8000};
                final short possiblePCMTypes[] = new short[]{AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT};
                final short possibleChannels[] = new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};

                for (final int sampleRate : possibleSampleRates) {
                    for (final short pcmType : possiblePCMTypes) {
                        for (final short channel : possibleChannels) {
                            int bufferSize = 0;
                            try {
                                bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, pcmType);
                            } catch (Throwable th) {
                                continue;
                            }

                            // getMinBufferSize returns ERROR_BAD_VALUE for a combination the
                            // device rejects, so no record is attempted for it.
                            if (bufferSize == AudioRecord.ERROR_BAD_VALUE)
                                continue;

                            try {
                                // The search opens the default source, not
                                // config.getAudioSource(), and leaves config's rate and channels
                                // unchanged.
                                _audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, channel, pcmType, bufferSize);
                                if (_audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                                    break search;//found
                                }
                            } catch (Throwable th) {
                                //continue
                            }
                        }
                    }
                }
                // no working combination found
                _audioRecord = null;
            }
            this.record = _audioRecord;
            if (this.record == null) {
                throw new IllegalArgumentException("NOT Supported");
            }
        }


        @Override
        public AudioRecord getRecord() {
            return record;
        }


        @Override
        public Window getConfig() {
            return config;
        }
    }

    public AudioRecord getRecord();

    public Window getConfig();
}
