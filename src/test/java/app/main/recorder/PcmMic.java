package app.main.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * For the recorder tests: what the microphone hears (the n-th AudioRecord made hears the n-th
 * sound, 44.1 kHz mono), the system's part (services started, main thread), and reading a WAV back.
 */
public final class PcmMic implements ShadowAudioRecord.AudioRecordSource {
    public static final int RATE = 44100;
    private final short[] pcm;
    private final boolean realTime;
    private int at;

    private PcmMic(short[] pcm, boolean realTime) {
        this.pcm = pcm;
        this.realTime = realTime;
    }

    /** realTime: a read takes as long as the sound it gives (for code that times with the wall clock). */
    public static void hear(boolean realTime, short[]... sounds) {
        AtomicInteger made = new AtomicInteger();
        Map<Object, PcmMic> mics = new HashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> {
            synchronized (mics) {
                return mics.computeIfAbsent(record, r -> {
                    int n = made.getAndIncrement();
                    return new PcmMic(n < sounds.length ? sounds[n] : new short[0], realTime);
                });
            }
        });
    }

    public static short[] tone(double hz, double seconds) {
        short[] s = new short[(int) (seconds * RATE)];
        for (int i = 0; i < s.length; i++) s[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE));
        return s;
    }

    public static short[] join(short[]... parts) {
        int n = 0;
        for (short[] p : parts) n += p.length;
        short[] out = new short[n];
        n = 0;
        for (short[] p : parts) {
            System.arraycopy(p, 0, out, n, p.length);
            n += p.length;
        }
        return out;
    }

    @Override
    public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
        int n = Math.min(size, pcm.length - at);
        try {
            Thread.sleep(n <= 0 ? 5 : realTime ? n * 1000L / RATE : 0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (n <= 0) return 0;
        System.arraycopy(pcm, at, buffer, offset, n);
        at += n;
        return n;
    }

    private static final Map<String, ServiceController<?>> services = new HashMap<>();

    /** Plays the system (the services the app starts, one instance each; the main thread) until done. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runUntil(BooleanSupplier done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                String name = started.getComponent().getClassName();
                ServiceController c = services.get(name);
                if (c == null || name.startsWith("com.welronor.ffmpeg")) {
                    c = Robolectric.buildService((Class) Class.forName(name), started).create();
                    services.put(name, c);
                }
                c.withIntent(started).startCommand(0, i);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) throw new AssertionError("not reached in time");
    }

    public static void reset() {
        services.clear();
    }

    /** Where the samples of a 16-bit mono WAV begin and how many bytes they take, from its chunks. */
    private static long[] data(RandomAccessFile f) throws IOException {
        byte[] h = new byte[8];
        f.seek(12);
        while (true) {
            f.readFully(h);
            long size = (h[4] & 0xff) | (h[5] & 0xff) << 8 | (h[6] & 0xff) << 16 | (long) (h[7] & 0xff) << 24;
            String id = new String(h, 0, 4, "US-ASCII");
            if (id.equals("fmt ") && f.readShort() != 0x0100) throw new AssertionError("not PCM");
            if (id.equals("fmt ") && f.readShort() != 0x0100) throw new AssertionError("not mono");
            if (id.equals("fmt ")) f.seek(f.getFilePointer() - 4);
            if (id.equals("data")) return new long[]{f.getFilePointer(), size};
            f.seek(f.getFilePointer() + size);
        }
    }

    /** Seconds of a 16-bit mono WAV, from its header. */
    public static double seconds(File wav) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            return data(f)[1] / 2.0 / RATE;
        }
    }

    /** The frequency (Hz, from zero crossings) between two times of a 16-bit mono WAV at 44.1 kHz. */
    public static double frequency(File wav, double from, double to) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            int n = (int) ((to - from) * RATE);
            byte[] b = new byte[2 * n];
            f.seek(data(f)[0] + 2L * (long) (from * RATE));
            f.readFully(b);
            int crossings = 0;
            short last = 0;
            for (int i = 0; i < n; i++) {
                short s = (short) ((b[2 * i] & 0xff) | b[2 * i + 1] << 8);
                if (i > 0 && (s < 0) != (last < 0)) crossings++;
                last = s;
            }
            return crossings / 2.0 / (to - from);
        }
    }
}
