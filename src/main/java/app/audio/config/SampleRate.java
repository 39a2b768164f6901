/*
 * Each rate comes from the constant's name: HZ_22050 loses its HZ_ prefix and parses to 22050, and
 * a parse failure yields 44100.
 */
package app.audio.config;

public enum SampleRate {
    HZ_48000,
    HZ_44100,
    HZ_32000,
    HZ_22050,
    HZ_16000,
    HZ_11025,
    HZ_8000;

    public int getSampleRate() {

        try {
            String sampleRateStr = name().replace("HZ_", "");
            return Integer.parseInt(sampleRateStr);
        } catch (Throwable ignored) {
        }

        return 44100;
    }
}
