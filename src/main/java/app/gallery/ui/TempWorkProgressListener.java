/*
 * Forwards progress percentages from the FFmpeg execution to the TempWork task's progress dialog
 * through StringHelper.postConcatenated with a " % " suffix, ignoring reports while no dialog
 * exists.
 */
package app.gallery.ui;

import com.welronor.bravevel.videogallery.VideoGallery;
import com.welronor.ffmpeg.HitroExecution;

import app.text.StringHelper;

public final class TempWorkProgressListener implements HitroExecution.FFmpegTempInterface {

    public final VideoGallery.TempWork tempWork;

    public TempWorkProgressListener(VideoGallery.TempWork tempWork) {
        this.tempWork = tempWork;
    }

    @Override
    public void onProgress(int percentInt) {
        if (tempWork.progressDialog != null) {
            StringHelper.postConcatenated(percentInt, " % ", tempWork.progressDialog);
        }
    }
}
