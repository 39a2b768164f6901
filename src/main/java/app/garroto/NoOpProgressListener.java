/*
 * A single shared progress callback that ignores every progress value it receives.
 */
package app.garroto;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {
	public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

	@Override
	public void onProgress(int progress) {

	}

}
