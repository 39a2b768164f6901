/*
 * Records into a WAV file. The constructor writes 44 zero bytes at the start of the parent's
 * stream, and audio bytes are appended after them. stopRecording ends capture and closes the
 * stream, then reopens the file and writes a 16-bit PCM RIFF header over the placeholder. The
 * header has to come last because its sizes are taken from the finished file's length.
 */
package app.main.recorder;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class WavFileWriter extends Recorder {


    public WavFileWriter(Recorder2.BaseRecorder session, File file) {
        super(session, file);
        try {
            stream.write(new byte[44]); // room for the header
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void stopRecording() {
        try {
            session.source.setRecording(false);
            // The record is stopped and released only after awaitPull returns. The stream is
            // flushed and closed before the header step, so outputFile.length() counts every
            // written byte.
            awaitPull();
            session.source.getRecord().stop();
            session.source.getRecord().release();
            stream.flush();
            stream.close();
            writeWavHeader();
        } catch (Throwable t) {
            // Any failure in the stop sequence or in the header write surfaces as one
            // RuntimeException wrapping the cause.
            throw new RuntimeException("Error in applying wav header", t);
        }
    }

    public final void writeWavHeader() throws IOException {
        RandomAccessFile randomAccessFile;
        try {
            randomAccessFile = new RandomAccessFile(outputFile, "rw");
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        randomAccessFile.seek(0); // to the beginning

        final AudioSource source = session.source;
        // Includes the 44 placeholder bytes, which is why the data length below subtracts 44.
        final long totalAudioLen = outputFile.length();
        final long longSampleRate = source.getRecord().getSampleRate();

        // The record's own rate and channels: when the configured ones were refused, the Recorder's
        // fallback search may have made a mono record.
        final boolean isMono = source.getRecord().getChannelCount() == 1;

        final int channels = isMono ? 1 : 2;

        final short outBitsPerSample = 16;
        // Bytes per second of audio; e.g. 44100 Hz stereo gives 16 * 44100 * 2 / 8 = 176400.
        final long byteRate = outBitsPerSample * longSampleRate * channels / 8;
        final long totalDataLen = totalAudioLen - 44;
        // RIFF size counts everything after its own 8-byte id and size field; e.g. a 1044-byte
        // file has 1000 data bytes and a RIFF size of 1036.
        final long riffChunkSize = 36 + totalDataLen;

        // Multi-byte fields are stored little-endian, low byte first, as WAV requires; the array
        // is exactly 44 bytes, matching the placeholder.
        byte[] header = new byte[]{
                'R', 'I', 'F', 'F', // <-- Chunk ID
                (byte) (riffChunkSize & 0xff),
                (byte) ((riffChunkSize >> 8) & 0xff),
                (byte) ((riffChunkSize >> 16) & 0xff),
                (byte) ((riffChunkSize >> 24) & 0xff),
                'W', 'A', 'V', 'E',
                'f', 'm', 't', ' ',// <-- format
                (byte) 16,
                0,0,0, // <--size of PCM format chunk
                1, 0, // <-- not compressed
                (byte) channels,
                0, // <-- Number of channels
                (byte) (longSampleRate & 0xff), (byte) ((longSampleRate >> 8) & 0xff), (byte) ((longSampleRate >> 16) & 0xff), (byte) ((longSampleRate >> 24) & 0xff),
                (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff), (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff),
                (byte) (1 * channels * 2),
                0, // <-- bytes per frame
                (byte) outBitsPerSample, // <-- bits per sample
                0,
                'd', 'a', 't', 'a', // data chunk
                (byte) (totalDataLen & 0xff),
                (byte) ((totalDataLen >> 8) & 0xff),
                (byte) ((totalDataLen >> 16) & 0xff),
                (byte) ((totalDataLen >> 24) & 0xff)
        };

        // Overwrites only the 44 placeholder bytes at offset 0 and leaves the audio after them
        // untouched.
        randomAccessFile.write(header, 0, header.length);
        randomAccessFile.close();
    }
}
