/*
 * Maps the channel choice to an Android AudioFormat input mask: MONO gives CHANNEL_IN_MONO, and
 * every other case, including a failure, gives CHANNEL_IN_STEREO.
 */
package app.audio.config;

public enum ChannelConfig {
    STEREO,
    MONO;

    public int getChannel() {
        try {
            int channel = android.media.AudioFormat.CHANNEL_IN_STEREO;
            int i = ordinal();
            if (i == 1) {
                channel = android.media.AudioFormat.CHANNEL_IN_MONO;
            }
            return channel;
        } catch (Throwable e) {
        }
        return android.media.AudioFormat.CHANNEL_IN_STEREO;
    }

}
