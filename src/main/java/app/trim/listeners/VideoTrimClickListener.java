/*
 * Starts a trim of the selected range when no progress dialog exists and no work is running. A
 * full-file range only shows a hint. Otherwise playback stops, the output is prepared with
 * setupOutput(true) and named from a fixed prefix plus the one-based song index. FFmpegWork then
 * runs while the progress dialog is shown.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class VideoTrimClickListener implements View.OnClickListener {
    public final TrimActivityDoubleWave trimActivity;

    public VideoTrimClickListener(TrimActivityDoubleWave activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave activity = this.trimActivity;
        if (activity.progressDialog == null && !activity.isProcessing) {
            if (activity.trimStart == 0L && activity.trimEnd == activity.duration) {
                Toast.makeText(activity, R.string.select_range, Toast.LENGTH_SHORT).show();
            } else {
                activity.stopPlayback();
                activity.setupOutput(true);
                String suffix = "可视裁切_";
                // currentIndex 0 gives the prefix followed by 1.
                activity.outputName = suffix + (activity.currentIndex + 1);
                activity.showProgressDialog();
                new TrimActivityDoubleWave.FFmpegWork(activity).execute(new String[0]);
            }
        }
    }
}
