package app.main.recorder;

public interface Window {
    int getAudioSource();

    int getChannelConfig();

    int getSampleRate();

    void setSampleRate(int sampleRate);

    /**
     * The recording set-up of an AudioRecord: the audio source, the channel mask and the sample
     * rate, which the Recorder may lower when the device refuses it.
     */
    class WindowImpl implements Window {
        public final int endIndex;
        public final int startIndex;
        public int repeatCount;

        /**
         * The second argument is discarded. Only start, end and repeat count are kept.
         */
        public WindowImpl(int startIndex, int ignored, int endIndex, int repeatCount) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.repeatCount = repeatCount;
        }

        @Override
        public int getAudioSource() {
            return startIndex;
        }

        @Override
        public int getChannelConfig() {
            return endIndex;
        }

        @Override
        public int getSampleRate() {
            return repeatCount;
        }

        @Override
        public void setSampleRate(int sampleRate) {
            this.repeatCount = sampleRate;
        }
    }
}
