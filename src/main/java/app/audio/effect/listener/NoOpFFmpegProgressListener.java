/*
 * Shared, stateless progress callback for HitroExecution that ignores every progress value it
 * receives.
 */
package app.audio.effect.listener;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpFFmpegProgressListener implements HitroExecution.FFmpegTempInterface {
   public static final NoOpFFmpegProgressListener INSTANCE = new NoOpFFmpegProgressListener();

   @Override
   public final void onProgress(int progress) {
   }
}
