/*
 * Runs the dialog's prepared temporary command through HitroExecution and then posts
 * ShowMiniPlayerPreviewTask to the UI thread.
 */
package app.audio.effect.listener;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.ffmpeg.HitroExecution;

public final class ProcessTempRunnable implements Runnable {

    public final AudioEffectDialog dialog;

    public ProcessTempRunnable(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // Nothing happens if the host activity is missing, finishing or destroyed, or if no
        // tempCommand was prepared, so processing never starts for a screen that is closing.
        if (audioEffectDialog.getActivity() != null && !audioEffectDialog.getActivity().isFinishing() && !audioEffectDialog.getActivity().isDestroyed() && audioEffectDialog.tempCommand != null) {
            HitroExecution.getInstance().process_temp(audioEffectDialog.tempCommand, audioEffectDialog.getActivity(), SongProgressListener.instance, "");
            // The preview task is posted only after process_temp returns, so it comes after that
            // call and not alongside it.
            audioEffectDialog.getActivity().runOnUiThread(new ShowMiniPlayerPreviewTask(audioEffectDialog));
        }
    }
}
