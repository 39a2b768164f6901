/*
 * Runs on the UI thread after audio extraction: it closes the loading dialog and opens the trim
 * screen on the extracted audio.
 */
package app.ui.videomix;

import android.content.Intent;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.video_mixing.VideoMixing;

import app.audio.effect.listener.AdDialogHolder;
import app.util2.DialogUtils;
public final class OpenTrimRunnable implements Runnable {
    public final VideoMixing mixing;

    public OpenTrimRunnable(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoMixing activity = this.mixing;
        AdDialogHolder dialogHolder = activity.loadingDialog;
        if (dialogHolder != null) {
            DialogUtils.dismissDialog(dialogHolder.dialog);
        }

        // Clearing the field keeps any later dismissal from acting on this dialog again.
        activity.loadingDialog = null;
        Intent intent = new Intent(activity, MixingAddSongSimple.class);
        intent.putExtra("SONG", this.mixing.extractedAudioPath);
        intent.putExtra("TRIM", true);
        intent.putExtra("TRIM_FEATURE", false);
        // The result comes back to the mixing screen tagged with request code 444;
        // SaveClickListener launches the same intent.
        this.mixing.startActivityForResult(intent, 444);
    }
}
