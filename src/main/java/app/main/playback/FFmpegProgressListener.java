/*
 * Shared singleton callback for FFmpeg execution progress that ignores every progress value it
 * receives.
 */
package app.main.playback;

import com.welronor.ffmpeg.HitroExecution;

public final class FFmpegProgressListener implements HitroExecution.FFmpegTempInterface
{
    public static final FFmpegProgressListener INSTANCE = new FFmpegProgressListener();

    @Override
    public final void onProgress(int progress)
    {
    }
}
