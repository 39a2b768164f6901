/*
 * Progress callback that does nothing with the reported value; one stateless INSTANCE is shared by
 * all callers.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListener2 implements HitroExecution.FFmpegTempInterface{
    public final static SilentProgressListener2 INSTANCE = new SilentProgressListener2();
    @Override
    public void onProgress(int progress) {

    }
}
