/*
 * Forwards progress percentages from the FFmpeg execution to the TempWorkMoov task's progress
 * dialog, passing the value, a " % " suffix and the dialog to StringHelper.postConcatenated;
 * reports that arrive while no dialog exists are dropped.
 */
package app.gallery.ui;

import com.welronor.bravevel.videogallery.VideoGallery;
import com.welronor.ffmpeg.HitroExecution;

import app.text.StringHelper;

public final class TempWorkMoovProgressListener implements HitroExecution.FFmpegTempInterface {

    public final VideoGallery.TempWorkMoov tempWorkMoov;

    public TempWorkMoovProgressListener(VideoGallery.TempWorkMoov tempWorkMoov) {
        this.tempWorkMoov = tempWorkMoov;
    }

    @Override
    public void onProgress(int percentInt) {
        if (tempWorkMoov.progressDialog != null) {
            StringHelper.postConcatenated(percentInt, " % ", tempWorkMoov.progressDialog);
        }
    }
}
