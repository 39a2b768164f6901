/*
 * Turns a chunk of recorded samples into bytes on an output stream; the one implementation writes
 * 16-bit PCM.
 */
package app.main.recorder;

import java.io.IOException;
import java.io.OutputStream;

public interface SampleWriter {

    public void writeSamples(SampleBuffer samples, OutputStream stream) throws IOException;

    /**
     * Writes 16-bit samples as little-endian byte pairs; the chunk must be a SampleBuffer.ShortSampleBuffer
     * or the cast throws.
     */
    final class ShortSampleWriter implements SampleWriter {

        @Override
        public void writeSamples(final SampleBuffer samples, final OutputStream stream) throws IOException {
            final SampleBuffer.ShortSampleBuffer s = (SampleBuffer.ShortSampleBuffer) (samples);
            // Only the first readCount samples are written, two bytes each, so readCount 0 writes
            // an empty array.
            final byte buffer[] = new byte[s.readCount * 2];
            for (int i = 0, j = 0; i != s.readCount; ++i, j += 2) {
                buffer[j] = (byte) (s.samples[i] & 0x00ff);
                // The short is widened to int, masked and shifted to get the high byte; e.g.
                // sample -2 (0xFFFE) gives bytes 0xFE then 0xFF.
                buffer[j + 1] = (byte) ((s.samples[i] & 0xff00) >> 8);
            }
            stream.write(buffer);
        }
    }
}
