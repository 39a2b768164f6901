/*
 * A CheapSoundFile whose properties are plain public fields set by the caller. Its getters return
 * those fields directly, and no file is read.
 */
package app.trim.listeners;

import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public class SoundFileStub extends CheapSoundFile {

    public int channels;
    public String fileName;
    public int sampleRate;
    public int bitRate;

    public int[] frameGains;
    public int totalSamples;
    public int numFrames;
    public int samplesPerFrame;

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getBitrate() {
        return bitRate;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int[] getFrameGains() {
        return frameGains;
    }

    @Override
    public int getTotalSamples() {
        return totalSamples;
    }

    @Override
    public int getNumFrames() {
        return numFrames;
    }

    @Override
    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    @Override
    public int getFrameOffset(int start) {
        // Returns -1 for every frame.
        return -1;
    }

    @Override
    public float getLength() {
        // The factor cancels out, so for nonzero samplesPerFrame this returns totalSamples as a
        // float.
        return (float) totalSamples * samplesPerFrame / samplesPerFrame;
    }
}
