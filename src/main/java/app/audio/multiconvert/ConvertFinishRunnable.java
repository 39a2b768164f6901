/*
 * Finishes a normalising batch on the UI thread, where NormalizeConvertTask posts it. Each path in
 * activity.outputPaths goes to MediaUtils.scanMediaFile and to MediaUtils.saveAsRingtoneType with
 * type 0. It then closes the session's dialog, resets selectedMode to 0 and shows a completion
 * toast.
 */
package app.audio.multiconvert;

import app.util2.DialogUtils;

import android.widget.Toast;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

public final class ConvertFinishRunnable implements Runnable {
    public final MultiActivity activity;
    public final AdDialogHolder session;

    public ConvertFinishRunnable(MultiActivity activity, AdDialogHolder session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void run() {
        MultiActivity activity = this.activity;
        AdDialogHolder adDialogHolder = this.session;
        for (String str : activity.outputPaths) {
            MediaUtils.scanMediaFile(str, activity.getApplicationContext());
            MediaUtils.scanMediaFile(str, activity.getApplicationContext());
            MediaUtils.scanMediaFile(str, activity.getApplicationContext());
            MediaUtils.scanMediaFile(str, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(str, 0, activity);
            // trimEnabled is set only inside the loop, so an empty outputPaths leaves it
            // unchanged.
            MediaLibrary.trimEnabled = true;
        }
        // A null session means there is no dialog to close; the reset and the toast still run.
        if (adDialogHolder != null) {
            DialogUtils.dismissDialog(adDialogHolder.dialog);
        }
        activity.selectedMode = 0;
        Toast.makeText(activity, activity.getString(R.string.all_audio_converted), Toast.LENGTH_SHORT).show();
    }
}
