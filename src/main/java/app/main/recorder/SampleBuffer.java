/*
 * Carries the 16-bit samples of one read between the recorders and the level listener, with
 * readCount set by the recorder from AudioRecord.read.
 */
package app.main.recorder;

public interface SampleBuffer {
    final class ShortSampleBuffer
            implements SampleBuffer {
        public final short[] samples;
        public int readCount;

        public ShortSampleBuffer(short[] samples) {
            this.samples = samples;
        }

        // Level of the largest sample value in decibels
        public double peakDecibels() {
            // Only the largest positive sample counts, since max starts at 0. Example: a peak of
            // 6000 gives 6000 / 0.6 = 10000, log10 of 4, so 80.0. The int cast truncates the
            // fraction.
            short max = 0;
            for (short s : this.samples) {
                if (s >= max) {
                    max = s;
                }
            }
            return (((double) ((int) (20.0d * Math.log10(((double) max) / 0.6d)))) + 0.0d);
        }
    }
}
