package app.bravevel.effects.listeners;

import app.util2.DialogUtils;

import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.main.playback.PreviewDialog;
import app.util.MediaUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Closes any pending progress dialog, then shows the preview dialog built from the preview
 * command and the original song's duration.
 */
public final class MiniPlayerPreviewRunnable implements Runnable {

    public final AudioEffects audioEffectsActivity;

    public MiniPlayerPreviewRunnable(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void run() {

        AudioEffects audioEffects = audioEffectsActivity;

        // Any failure, including a null tempCommand or originalSong, is caught, so the preview is
        // simply not shown.
        try {
            // The holder is closed only when present, and then always cleared so it is not closed
            // twice.
            if (audioEffects.dialogHolder != null) {
                DialogUtils.dismissDialog(audioEffects.dialogHolder.dialog);
            }

            audioEffects.dialogHolder = null;

            // Build the list passed to the preview dialog
            List songList = Arrays.asList(audioEffects.tempCommand);

            // Create and show dialog
            PreviewDialog dialog = PreviewDialog.newInstance(
                    audioEffects.previewSource,
                    "▶️ 播放预览",
                    audioEffects.originalSong.getDuration(),
                    songList
            );

            FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(audioEffects, "MiniPlayerPreview");
            // Showing is skipped when the dialog is already added, which prevents adding it twice.
            if (!dialog.isAdded()) {
                dialog.show(transaction, "MiniPlayerPreview");
            }
        } catch (Throwable throwable) {
            boolean loading = MediaUtils.isLoading;
        }
    }
}
