package host;

import android.media.AudioRecord;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the phone's microphone (what android.media.AudioRecord reads, through
 * HostAudioRecord): the file of the last `mic` step, decoded by Debian's
 * ffmpeg to 16-bit PCM at the record's sample rate and channel count, handed out as fast as the
 * app's clock runs (a blocking read waits for the app's time to pass); silence before any `mic`
 * step and after the file's end. The file plays on from the `mic` step in the app's time, as
 * sound in a room does: a record started later hears it from that point.
 */
final class Microphone {

    private static volatile File file;
    private static volatile long since;
    private static final Map<AudioRecord, Source> sources = new WeakHashMap<>();

    private Microphone() {
    }

    /** The sound a record reads (HostAudioRecord). */
    static ShadowAudioRecord.AudioRecordSource source(AudioRecord record) {
        synchronized (sources) {
            return sources.computeIfAbsent(record, Source::new);
        }
    }

    /** What the microphone hears from now on. */
    static void hear(File f) {
        if (!f.isFile()) throw new AssertionError("mic: no such file " + f);
        since = SystemClock.uptimeMillis();
        file = f;
    }

    /** One recording: its PCM, where it stands, and the app time it started. */
    private static final class Source implements ShadowAudioRecord.AudioRecordSource {
        private final AudioRecord record;
        private final int rate;
        private final int channels;
        private final long start = SystemClock.uptimeMillis();
        private long delivered;
        private File heard;
        private byte[] pcm = new byte[0];
        private long pcmStart;

        Source(AudioRecord record) {
            this.record = record;
            this.rate = record.getSampleRate();
            this.channels = Math.max(1, record.getChannelCount());
        }

        /** Waits until the app's clock has reached the frames asked for; returns how many may be read. */
        private int frames(int wanted, boolean blocking) {
            while (true) {
                long due = (SystemClock.uptimeMillis() - start) * rate / 1000 - delivered;
                if (due >= wanted || (!blocking && due >= 0)) return (int) Math.min(wanted, Math.max(0, due));
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) return (int) Math.max(0, due);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
            }
        }

        /** The next n frames as 16-bit samples (little endian bytes). */
        private byte[] next(int n) {
            File f = file;
            if (f != heard) {
                heard = f;
                byte[] decoded = MediaProbe.execBytes(120, "ffmpeg", "-v", "quiet", "-i", f.getAbsolutePath(),
                        "-f", "s16le", "-acodec", "pcm_s16le", "-ac", String.valueOf(channels), "-ar", String.valueOf(rate), "-");
                pcm = decoded == null ? new byte[0] : decoded;
                // the file plays on in the app's time whether anyone records or not: a record
                // started after the `mic` step hears it from where it is now
                pcmStart = (since - start) * rate / 1000;
            }
            int frameBytes = 2 * channels;
            byte[] out = new byte[n * frameBytes];
            long from = (delivered - pcmStart) * frameBytes;
            // frames before the file began are silence
            int skip = (int) Math.min(out.length, Math.max(0, -from));
            from += skip;
            if (f != null && from < pcm.length) {
                System.arraycopy(pcm, (int) from, out, skip, (int) Math.min(out.length - skip, pcm.length - from));
            }
            delivered += n;
            return out;
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            int n = frames(size / (2 * channels), blocking);
            byte[] b = next(n);
            System.arraycopy(b, 0, buffer, offset, b.length);
            return b.length;
        }

        @Override
        public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            int n = frames(size / channels, blocking);
            byte[] b = next(n);
            for (int i = 0; i < b.length / 2; i++) buffer[offset + i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            return b.length / 2;
        }

        @Override
        public int readInFloatArray(float[] buffer, int offset, int size, boolean blocking) {
            int n = frames(size / channels, blocking);
            byte[] b = next(n);
            for (int i = 0; i < b.length / 2; i++) {
                buffer[offset + i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8)) / 32768f;
            }
            return b.length / 2;
        }

        @Override
        public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
            int n = frames(size / (2 * channels), blocking);
            byte[] b = next(n);
            for (int i = 0; i < b.length; i++) buffer.put(i, b[i]);
            return b.length;
        }
    }
}
