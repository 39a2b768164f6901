/*
 * Wraps one MediaCodecInfo for the codec list; the no-argument constructor leaves it null.
 */
package app.mediainfo;

import android.media.MediaCodecInfo;

public class CodecInfoItem {

    public MediaCodecInfo codecInfo;

    public CodecInfoItem(MediaCodecInfo codecInfo) {
        this.codecInfo = codecInfo;
    }

    public CodecInfoItem() {}
}
