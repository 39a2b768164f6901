/*
 * Shared, stateless FFmpeg progress callback whose onProgress does nothing, for callers that
 * ignore progress.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class ExportProgressIgnorer implements HitroExecution.FFmpegTempInterface {

    public static final ExportProgressIgnorer instance = new ExportProgressIgnorer();

    @Override
    public void onProgress(int progress) {

    }
}
