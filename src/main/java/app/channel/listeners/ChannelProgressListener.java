/*
 * Forwards ffmpeg progress to the activity's progress dialog by passing the percent, a " % "
 * suffix and the dialog holder to StringHelper.postConcatenated.
 */
package app.channel.listeners;

import com.welronor.bravevel.channel_manipulation.ChannelManipulation;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

public final class ChannelProgressListener implements HitroExecution.FFmpegTempInterface {
    public final ChannelManipulation activity;

    public ChannelProgressListener(ChannelManipulation activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int percent) {
        ChannelManipulation activity = this.activity;
        // Updates are dropped when the activity is null, finishing or destroyed, or when no dialog
        // exists, so late callbacks after the screen closes touch nothing.
        if (activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()) {
            AdDialogHolder dialogHolder = activity.progressDialog;
            if (dialogHolder != null) {
                StringHelper.postConcatenated(percent, " % ",
                        dialogHolder);
            }
        }
    }
}
