/*
 * Ffmpeg progress callback that ignores each rate it receives; the single static instance is
 * shared because it holds no state.
 */
package app.bravevel.effect.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentFfmpegProgressListener implements HitroExecution.FFmpegTempInterface {

  public static final SilentFfmpegProgressListener instance = new SilentFfmpegProgressListener();

  @Override
  public final void onProgress(int rate) {
    // this method is intentionally empty
  }
}
