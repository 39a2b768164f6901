package app.util;

/**
 * Two numbers of an audio file as MediaUtils.getAudioInfo reads them: width is the sample rate in
 * Hz, height the bit rate in kbps.
 */
public class Size {
    public int width;
    public int height;
}
