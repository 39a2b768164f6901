package com.welronor.bravevel.wavelibrary.soundfile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Locale;

/**
 * An audio file read into frames with one gain each, for the waveform views.
 *
 * WAV (integer PCM of 8, 16, 24 or 32 bits, or float samples) is measured on its samples: a frame
 * is 1024 samples per channel and its gain is the square root of the frame's RMS on a 16-bit scale
 * (0 for silence, about 150 for a full-scale tone). MP3 is read frame by frame from the bitstream
 * without decoding: a frame's gain is the largest global gain of its granules that carry coded
 * data (0 when none does). Other formats are not read: the factories return null for them, which
 * the callers treat as an empty waveform.
 */
public class CheapSoundFile implements Cloneable {

    /**
     * Receives the share of the file read so far, from 0 to 1. Returning false stops the reading,
     * unless the whole file was asked for.
     */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    private static final int WAV_SAMPLES_PER_FRAME = 1024;

    public File inputFile;
    public int sampleRate;
    public int channels;
    public int numFrames;
    public long fileSize;
    // Average bit rate in kbps.
    public int bitrate;
    // Bits per sample of a PCM file; 0 for a compressed one.
    public int bitsPerSample;
    public long durationMs;
    // True once the file was read to its end; false when the listener stopped the reading.
    public boolean isFullyDecoded;

    private int samplesPerFrame;
    private int[] frameGains = new int[0];
    private int[] frameOffsets = new int[0];

    /**
     * Reads the file in the format its name tells. With wholeFile the listener is told the
     * progress but can't stop the reading.
     */
    public static CheapSoundFile create(String path, ProgressListener listener, boolean wholeFile) throws IOException {
        return read(path, extensionOf(path), listener, wholeFile);
    }

    /**
     * Reads the file in the format of realExtension, for files whose name doesn't tell it; an
     * empty or null extension falls back to the name's.
     */
    public static CheapSoundFile create(String path, ProgressListener listener, String realExtension) throws IOException {
        String extension = realExtension == null || realExtension.isEmpty() ? extensionOf(path) : realExtension;
        return read(path, extension, listener, false);
    }

    private static String extensionOf(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    private static CheapSoundFile read(String path, String extension, ProgressListener listener, boolean wholeFile) throws IOException {
        String format = extension.toLowerCase(Locale.ROOT);
        if (format.startsWith(".")) {
            format = format.substring(1);
        }
        if (!format.equals("wav") && !format.equals("mp3")) {
            return null;
        }
        File file = new File(path);
        CheapSoundFile soundFile = new CheapSoundFile();
        soundFile.inputFile = file;
        soundFile.fileSize = file.length();
        try (RandomAccessFile input = new RandomAccessFile(file, "r"); FileChannel channel = input.getChannel()) {
            if (channel.size() > Integer.MAX_VALUE) {
                throw new IOException("File too large: " + path);
            }
            ByteBuffer bytes = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            if (format.equals("wav")) {
                soundFile.readWav(bytes, listener, wholeFile);
            } else {
                soundFile.readMp3(bytes, listener, wholeFile);
            }
        }
        return soundFile;
    }

    // Tells the listener the progress every 100 frames; true means go on.
    private static boolean keepReading(ProgressListener listener, boolean wholeFile, int frame, int position, int size) {
        if (listener == null || frame % 100 != 0) {
            return true;
        }
        return listener.onProgress(size == 0 ? 1.0 : (double) position / size) || wholeFile;
    }

    private void readWav(ByteBuffer bytes, ProgressListener listener, boolean wholeFile) throws IOException {
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        int size = bytes.limit();
        if (size < 12 || bytes.getInt(0) != 0x46464952 || bytes.getInt(8) != 0x45564157) {
            throw new IOException("Not a RIFF WAVE file: " + inputFile);
        }
        int formatTag = -1;
        int blockAlign = 0;
        int dataOffset = -1;
        int dataSize = 0;
        int position = 12;
        // Chunks are walked up to "data"; sizes are padded to an even count.
        while (position + 8 <= size) {
            int chunkId = bytes.getInt(position);
            long chunkSize = bytes.getInt(position + 4) & 0xFFFFFFFFL;
            int body = position + 8;
            if (chunkId == 0x20746D66 && body + 16 <= size) {
                formatTag = bytes.getShort(body) & 0xFFFF;
                channels = bytes.getShort(body + 2) & 0xFFFF;
                sampleRate = bytes.getInt(body + 4);
                blockAlign = bytes.getShort(body + 12) & 0xFFFF;
                bitsPerSample = bytes.getShort(body + 14) & 0xFFFF;
                // WAVE_FORMAT_EXTENSIBLE names the real format in its sub-format's first two bytes.
                if (formatTag == 0xFFFE && chunkSize >= 26 && body + 26 <= size) {
                    formatTag = bytes.getShort(body + 24) & 0xFFFF;
                }
            } else if (chunkId == 0x61746164) {
                dataOffset = body;
                // A writer still recording may leave the size 0 (or too large): the rest of the
                // file is the data then.
                long available = size - (long) body;
                dataSize = (int) (chunkSize == 0 || chunkSize > available ? available : chunkSize);
                break;
            }
            position = (int) Math.min(size, body + chunkSize + (chunkSize & 1));
        }
        if (formatTag < 0 || dataOffset < 0) {
            throw new IOException("WAV file without fmt or data chunk: " + inputFile);
        }
        int bytesPerSample = bitsPerSample / 8;
        boolean pcm = formatTag == 1 && bytesPerSample >= 1 && bytesPerSample <= 4;
        boolean floating = formatTag == 3 && (bytesPerSample == 4 || bytesPerSample == 8);
        if ((!pcm && !floating) || channels <= 0 || sampleRate <= 0 || blockAlign < channels * bytesPerSample) {
            throw new IOException("Unsupported WAV encoding (format " + formatTag + ", " + bitsPerSample + " bits): " + inputFile);
        }
        long totalSamples = dataSize / blockAlign;
        samplesPerFrame = WAV_SAMPLES_PER_FRAME;
        int frames = (int) ((totalSamples + samplesPerFrame - 1) / samplesPerFrame);
        frameGains = new int[frames];
        frameOffsets = new int[frames];
        bitrate = sampleRate * channels * bitsPerSample / 1000;
        isFullyDecoded = true;
        int frame = 0;
        for (; frame < frames; frame++) {
            int start = dataOffset + frame * samplesPerFrame * blockAlign;
            if (!keepReading(listener, wholeFile, frame, start, size)) {
                isFullyDecoded = false;
                break;
            }
            long count = Math.min(samplesPerFrame, totalSamples - (long) frame * samplesPerFrame);
            double sumOfSquares = 0;
            for (int i = 0; i < count; i++) {
                int sampleStart = start + i * blockAlign;
                for (int c = 0; c < channels; c++) {
                    double value = sample(bytes, sampleStart + c * bytesPerSample, bytesPerSample, floating);
                    sumOfSquares += value * value;
                }
            }
            frameOffsets[frame] = start;
            frameGains[frame] = (int) Math.sqrt(Math.sqrt(sumOfSquares / (count * channels)));
        }
        setFrames(frame);
        durationMs = Math.min(totalSamples, (long) frame * samplesPerFrame) * 1000L / sampleRate;
        if (listener != null && isFullyDecoded) {
            listener.onProgress(1.0);
        }
    }

    // One sample on a 16-bit scale (-32768..32767).
    private static double sample(ByteBuffer bytes, int offset, int width, boolean floating) {
        if (floating) {
            return (width == 4 ? bytes.getFloat(offset) : bytes.getDouble(offset)) * 32768.0;
        }
        switch (width) {
            case 1:
                // 8-bit WAV samples are unsigned, 128 being silence.
                return ((bytes.get(offset) & 0xFF) - 128) * 256.0;
            case 2:
                return bytes.getShort(offset);
            case 3:
                return ((bytes.get(offset + 2) << 16) | ((bytes.get(offset + 1) & 0xFF) << 8) | (bytes.get(offset) & 0xFF)) / 256.0;
            default:
                return bytes.getInt(offset) / 65536.0;
        }
    }

    private static final int[] MPEG1_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_BITRATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_RATES = {44100, 48000, 32000};

    /**
     * A Layer III frame header at position, as {version bits, bitrate kbps, sample rate, frame
     * length, channels, side info offset}, or null where there is none.
     */
    private static int[] mp3Header(ByteBuffer bytes, int position) {
        if (position + 4 > bytes.limit()) {
            return null;
        }
        int header = bytes.getInt(position);
        if ((header & 0xFFE00000) != 0xFFE00000) {
            return null;
        }
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int rateIndex = (header >>> 10) & 3;
        // Version 1 is reserved; layer 1 (bits 01) is Layer III; free and bad bit rates are skipped.
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        int kbps = mpeg1 ? MPEG1_BITRATES[bitrateIndex] : MPEG2_BITRATES[bitrateIndex];
        // MPEG 2 halves the MPEG 1 rates and MPEG 2.5 quarters them.
        int rate = MPEG1_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int padding = (header >>> 9) & 1;
        int length = (mpeg1 ? 144000 : 72000) * kbps / rate + padding;
        int frameChannels = ((header >>> 6) & 3) == 3 ? 1 : 2;
        int sideInfo = position + 4 + (((header >>> 16) & 1) == 0 ? 2 : 0);
        return new int[]{version, kbps, rate, length, frameChannels, sideInfo};
    }

    private void readMp3(ByteBuffer bytes, ProgressListener listener, boolean wholeFile) throws IOException {
        bytes.order(ByteOrder.BIG_ENDIAN);
        int size = bytes.limit();
        int position = 0;
        // ID3v2 tags at the start: "ID3", version, flags, then a 28-bit size (plus 10 with a footer).
        while (position + 10 <= size && bytes.get(position) == 'I' && bytes.get(position + 1) == 'D' && bytes.get(position + 2) == '3') {
            int tagSize = ((bytes.get(position + 6) & 0x7F) << 21) | ((bytes.get(position + 7) & 0x7F) << 14)
                    | ((bytes.get(position + 8) & 0x7F) << 7) | (bytes.get(position + 9) & 0x7F);
            position += 10 + tagSize + ((bytes.get(position + 5) & 0x10) != 0 ? 10 : 0);
        }
        int[] gains = new int[1024];
        int[] offsets = new int[1024];
        int frames = 0;
        long kbpsSum = 0;
        int[] stream = null;
        isFullyDecoded = true;
        while (position + 4 <= size) {
            int[] header = mp3Header(bytes, position);
            boolean ok = header != null && position + header[3] <= size;
            if (ok && stream == null) {
                // The first header is trusted only when the next frame (or the file's end) follows.
                int next = position + header[3];
                int[] following = mp3Header(bytes, next);
                ok = next >= size - 128 || (following != null && following[0] == header[0] && following[2] == header[2]);
            } else if (ok) {
                ok = header[0] == stream[0] && header[2] == stream[2];
            }
            if (!ok) {
                position++;
                continue;
            }
            if (stream == null) {
                stream = header;
                sampleRate = header[2];
                channels = header[4];
                samplesPerFrame = header[0] == 3 ? 1152 : 576;
                // A Xing, Info or VBRI frame at the start holds the stream's tables, not audio.
                if (isInfoFrame(bytes, header, position)) {
                    position += header[3];
                    continue;
                }
            }
            if (!keepReading(listener, wholeFile, frames, position, size)) {
                isFullyDecoded = false;
                break;
            }
            if (frames == gains.length) {
                gains = Arrays.copyOf(gains, frames * 2);
                offsets = Arrays.copyOf(offsets, frames * 2);
            }
            gains[frames] = granuleGain(bytes, header);
            offsets[frames] = position;
            kbpsSum += header[1];
            frames++;
            position += header[3];
        }
        if (stream == null) {
            throw new IOException("No MP3 frames in " + inputFile);
        }
        frameGains = gains;
        frameOffsets = offsets;
        setFrames(frames);
        bitrate = frames == 0 ? 0 : (int) (kbpsSum / frames);
        bitsPerSample = 0;
        durationMs = (long) frames * samplesPerFrame * 1000L / sampleRate;
        if (listener != null && isFullyDecoded) {
            listener.onProgress(1.0);
        }
    }

    private static boolean isInfoFrame(ByteBuffer bytes, int[] header, int position) {
        boolean mpeg1 = header[0] == 3;
        int sideInfoLength = mpeg1 ? (header[4] == 1 ? 17 : 32) : (header[4] == 1 ? 9 : 17);
        return tagAt(bytes, header[5] + sideInfoLength, "Xing") || tagAt(bytes, header[5] + sideInfoLength, "Info")
                || tagAt(bytes, position + 36, "VBRI");
    }

    private static boolean tagAt(ByteBuffer bytes, int position, String tag) {
        if (position + tag.length() > bytes.limit()) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            if (bytes.get(position + i) != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The frame's gain from its side info: the largest global_gain of a granule and channel whose
     * part2_3_length is not 0 (a granule with no coded bits is silent).
     */
    private static int granuleGain(ByteBuffer bytes, int[] header) {
        boolean mpeg1 = header[0] == 3;
        int frameChannels = header[4];
        long bit = (long) header[5] * 8;
        // main_data_begin and private bits, then MPEG 1's scfsi bits (4 per channel).
        bit += mpeg1 ? 9 + (frameChannels == 1 ? 5 : 3) + 4 * frameChannels : 8 + frameChannels;
        int granules = mpeg1 ? 2 : 1;
        int granuleBits = mpeg1 ? 59 : 63;
        int gain = 0;
        for (int g = 0; g < granules; g++) {
            for (int c = 0; c < frameChannels; c++) {
                int part23Length = bits(bytes, bit, 12);
                int globalGain = bits(bytes, bit + 21, 8);
                if (part23Length > 0 && globalGain > gain) {
                    gain = globalGain;
                }
                bit += granuleBits;
            }
        }
        return gain;
    }

    private static int bits(ByteBuffer bytes, long bit, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            long at = bit + i;
            int index = (int) (at >>> 3);
            int b = index < bytes.limit() ? (bytes.get(index) >> (7 - (int) (at & 7))) & 1 : 0;
            value = (value << 1) | b;
        }
        return value;
    }

    private void setFrames(int frames) {
        numFrames = frames;
        if (frameGains.length != frames) {
            frameGains = Arrays.copyOf(frameGains, frames);
            frameOffsets = Arrays.copyOf(frameOffsets, frames);
        }
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public void setFrameGains(int[] frameGains) {
        this.frameGains = frameGains;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public void setNumFrames(int numFrames) {
        this.numFrames = numFrames;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getFileName() {
        return inputFile == null ? "" : inputFile.getName();
    }

    public int getTotalSamples() {
        return (int) Math.min(Integer.MAX_VALUE, (long) numFrames * samplesPerFrame);
    }

    /**
     * Byte offset of the frame in the file, or -1 outside the frames read.
     */
    public int getFrameOffset(int frame) {
        return frame < 0 || frame >= frameOffsets.length ? -1 : frameOffsets[frame];
    }

    /**
     * Length in seconds.
     */
    public float getLength() {
        return sampleRate == 0 ? 0f : (float) numFrames * samplesPerFrame / sampleRate;
    }

    @Override
    public CheapSoundFile clone() throws CloneNotSupportedException {
        CheapSoundFile copy = (CheapSoundFile) super.clone();
        copy.frameGains = frameGains.clone();
        copy.frameOffsets = frameOffsets.clone();
        return copy;
    }
}
