/*
 * Maps each constant to the Android MediaRecorder audio source of the same name; DEFAULT, and any
 * error during the lookup, falls back to the platform default source.
 */
package app.audio.config;

public enum AudioSource {
    DEFAULT,
    MIC,
    CAMCORDER,
    VOICE_RECOGNITION;

    public int getSource() {

        try {
            // The cases are keyed by declaration order, so reordering the constants changes which
            // source each one returns.
            switch (ordinal()) {
                case 1:
                    return android.media.MediaRecorder.AudioSource.MIC;
                case 2:
                    return android.media.MediaRecorder.AudioSource.CAMCORDER;
                case 3:
                    return android.media.MediaRecorder.AudioSource.VOICE_RECOGNITION;
            }
        } catch (Throwable ignored) {
        }

        return android.media.MediaRecorder.AudioSource.DEFAULT;
    }
}
