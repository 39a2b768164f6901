/*
 * Builds a WAV of a tone followed by silence in a temporary folder and reads it with
 * CheapSoundFile, both directly and after ffmpeg encodes it to MP3. It checks the format fields
 * and that frame gains fall in the silent half. Two more tests cover a progress listener that
 * answers false, and picking the format from a given extension instead of from the file name.
 */
package com.welronor.bravevel.wavelibrary.soundfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheapSoundFileTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so names like tone.wav never
     * clash.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // 1 s of a 440 Hz tone then 1 s of silence, 16-bit mono at 44100 Hz.
    private File toneThenSilence() throws IOException {
        int rate = 44100;
        int samples = 2 * rate;
        // 88200 samples at 2 bytes each after a 44-byte header come to 176444 bytes.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The canonical 44-byte header: RIFF size of 36 plus the data bytes, a 16-byte fmt chunk
        // with PCM format 1, one channel, the rate, rate × 2 bytes a second and 2-byte frames of
        // 16 bits, then the data chunk size.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Amplitude 16000 of 32767 for the first 44100 samples, and zero after them.
            wav.putShort(i < rate ? (short) (16000 * Math.sin(2 * Math.PI * 440 * i / rate)) : 0);
        }
        File file = folder.newFile("tone.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    private static double mean(int[] gains, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += gains[i];
        }
        // An empty range, where from equals to, gives 0/0, which is NaN for doubles.
        return sum / (to - from);
    }

    private static void assertSecondHalfQuieter(CheapSoundFile soundFile) {
        int frames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        // Two frames are skipped at each end and on both sides of the middle, so frames that mix
        // tone and silence do not count.
        double firstHalf = mean(gains, 2, frames / 2 - 2);
        double secondHalf = mean(gains, frames / 2 + 2, frames - 2);
        assertTrue("tone " + firstHalf + " silence " + secondHalf, secondHalf < firstHalf / 4);
    }

    @Test
    public void wavToneThenSilenceGivesGainsThatDropInTheSecondHalf() throws IOException {
        CheapSoundFile soundFile = CheapSoundFile.create(toneThenSilence().getPath(), null, false);

        assertEquals(44100, soundFile.getSampleRate());
        // 88200 samples at 44100 Hz are 2000 ms.
        assertEquals(2000, soundFile.durationMs);
        assertTrue(soundFile.isFullyDecoded);
        assertSecondHalfQuieter(soundFile);
    }

    @Test
    public void mp3FramesOfToneThenSilenceGiveGainsThatDropInTheSecondHalf() throws Exception {
        File wav = toneThenSilence();
        File mp3 = new File(folder.getRoot(), "tone.mp3");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", wav.getPath(),
                "-codec:a", "libmp3lame", "-b:a", "128k", "-y", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());

        CheapSoundFile soundFile = CheapSoundFile.create(mp3.getPath(), null, false);

        // An MPEG-1 Layer III frame at 44100 Hz holds 1152 samples.
        assertEquals(1152, soundFile.getSamplesPerFrame());
        assertEquals(128, soundFile.getBitrate());
        // The 0.1 s margin allows for the padding the encoder adds.
        assertEquals(2.0, soundFile.getLength(), 0.1);
        assertSecondHalfQuieter(soundFile);
    }

    @Test
    public void listenerThatStopsLeavesThePartReadAndNotFullyDecoded() throws IOException {
        String path = toneThenSilence().getPath();

        CheapSoundFile stopped = CheapSoundFile.create(path, fraction -> false, false);
        // This listener also answers false, yet with the last argument true the file still ends
        // fully decoded and with more frames.
        CheapSoundFile whole = CheapSoundFile.create(path, fraction -> false, true);

        assertTrue(!stopped.isFullyDecoded && stopped.getNumFrames() < whole.getNumFrames());
        assertTrue(whole.isFullyDecoded);
    }

    @Test
    public void realExtensionPicksTheFormatAndUnreadFormatsGiveNull() throws IOException {
        File wav = toneThenSilence();
        File named = new File(folder.getRoot(), "tone.tmp");
        Files.copy(wav.toPath(), named.toPath());

        // The "wav" argument makes the .tmp copy read as WAV; without it the .tmp name alone gives
        // null, and "ogg" on a real WAV also gives null.
        assertEquals(87, CheapSoundFile.create(named.getPath(), null, "wav").getNumFrames());
        assertNull(CheapSoundFile.create(named.getPath(), null, false));
        assertNull(CheapSoundFile.create(wav.getPath(), null, "ogg"));
    }
}
