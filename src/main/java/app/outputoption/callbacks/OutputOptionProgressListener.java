/*
 * Passes progress from the HitroExecution job to the dialog holder of an Output_option TempWork,
 * posted as the number followed by " % ".
 */
package app.outputoption.callbacks;

import com.welronor.bravevel.outside.Output_option;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

public final  class OutputOptionProgressListener implements HitroExecution.FFmpegTempInterface {
    public final Output_option.TempWork tempWork;

    public OutputOptionProgressListener(Output_option.TempWork tempWork) {
        this.tempWork = tempWork;
    }

    @Override
    public final void onProgress(int progress) {
        AdDialogHolder holder = this.tempWork.dialogHolder;
        // If no holder is set, there is nothing to update, so this progress value is dropped.
        if (holder != null) {
            StringHelper.postConcatenated(progress, " % ", holder);
        }

    }
}
