/*
 * Handles the save button of the mixing screen by sending audio to the trim screen: it reuses
 * audio already extracted, otherwise shows a loading dialog and extracts the audio on a background
 * thread. Either way the trim screen opens with the same extras and request code.
 */
package app.ui.videomix;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.video_mixing.VideoMixing;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.util2.DialogUtils;
import app.util.MediaUtils;

import java.io.File;
import java.util.Objects;

public final class SaveClickListener implements View.OnClickListener {
    public final VideoMixing mixing;

    public SaveClickListener(VideoMixing mixingActivity) {
        this.mixing = mixingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoMixing mixingActivity = this.mixing;
        Objects.requireNonNull(mixingActivity);
        // Nothing happens if MediaUtils.checkStorageSpace returns false for the 300 threshold.
        if (MediaUtils.checkStorageSpace(mixingActivity, 300L, false)) {
            mixingActivity.pausePlayback();
            String extractedAudioPath = mixingActivity.extractedAudioPath;
            // A null or empty path both mean that no audio has been extracted yet.
            if (extractedAudioPath != null && !extractedAudioPath.equals("")) {
                try {
                    // The reuse path discards any generated video and returns to the original, as
                    // ResetConfirmListener does; failures are ignored so the trim screen still
                    // opens.
                    if (!mixingActivity.videoPath.equalsIgnoreCase(mixingActivity.originalVideoPath)) {
                        new File(mixingActivity.videoPath).delete();
                    }
                    mixingActivity.outputPath = null;
                } catch (Throwable unused) {
                }
                mixingActivity.videoPath = mixingActivity.originalVideoPath;
                Intent intent = new Intent(mixingActivity, MixingAddSongSimple.class);
                intent.putExtra("SONG", mixingActivity.extractedAudioPath);
                intent.putExtra("TRIM", true);
                intent.putExtra("TRIM_FEATURE", false);
                mixingActivity.startActivityForResult(intent, 444);
            } else {
                // An earlier loading dialog is dismissed first, since overwriting the field would
                // leave it on screen with nothing to close it.
                AdDialogHolder adDialogHolder = mixingActivity.loadingDialog;
                if (adDialogHolder != null) {
                    DialogUtils.dismissDialog(adDialogHolder.dialog);
                }
                mixingActivity.loadingDialog = DialogUtils.showProgressDialog(mixingActivity, mixingActivity.getString(R.string.extracting_audio_from_video));
                // The thread fills extractedAudioPath, so a later click takes the reuse branch;
                // unlike that branch, this one leaves videoPath and outputPath unchanged.
                new Thread(new ExtractAudioRunnable(mixingActivity)).start();
            }
        }
    }
}
