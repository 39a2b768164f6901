/*
 * Progress callback for HitroExecution that ignores every update; callers that need no progress
 * share the single instance.
 */
package app.noise.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {

  public static final NoOpProgressListener instance = new NoOpProgressListener();

  @Override
  public final void onProgress(int perCent) {

  }
}
