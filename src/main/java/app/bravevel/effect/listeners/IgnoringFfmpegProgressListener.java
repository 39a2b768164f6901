/*
 * Progress callback for ffmpeg runs that discards every update; one shared instance serves all
 * uses because it holds no state.
 */
package app.bravevel.effect.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class IgnoringFfmpegProgressListener implements HitroExecution.FFmpegTempInterface {

  public static final IgnoringFfmpegProgressListener instance = new IgnoringFfmpegProgressListener();

  @Override
  public final void onProgress(int progress) {
    // this method is intentionally empty
  }
}
