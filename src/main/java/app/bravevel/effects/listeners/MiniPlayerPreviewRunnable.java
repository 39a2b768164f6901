package app.bravevel.effects.listeners;

import app.util2.DialogUtils;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.main.playback.PreviewDialog;
import app.util.MediaUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Closes any pending adHolder dialog, then shows the preview dialog built from the queue and the
 * player's duration.
 */
public final class MiniPlayerPreviewRunnable implements Runnable {

    public final AudioEffects audioEffectsActivity;

    public MiniPlayerPreviewRunnable(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void run() {

        AudioEffects audioEffects = audioEffectsActivity;

        // Any failure, including a null queueArray or mediaPlayer, is caught, so the preview is
        // simply not shown.
        try {
            // The holder is closed only when present, and then always cleared so it is not closed
            // twice.
            if (audioEffects.adHolder != null) {
                DialogUtils.dismissDialog(audioEffects.adHolder.dialog);
            }

            audioEffects.adHolder = null;

            // Build the list passed to the preview dialog
            List songList = Arrays.asList(audioEffects.queueArray);

            // Create and show dialog
            PreviewDialog dialog = PreviewDialog.newInstance(
                    audioEffects.previewSource,
                    "▶️ 播放预览",
                    audioEffects.mediaPlayer.getDuration(),
                    songList
            );

            d.p.c.h0 transaction = MediaUtils.prepareFragmentTransaction(audioEffects, "MiniPlayerPreview");
            // Showing is skipped when the dialog is already added, which prevents adding it twice.
            if (!dialog.isAdded()) {
                dialog.show(transaction, "MiniPlayerPreview");
            }
        } catch (Throwable throwable) {
            boolean loading = MediaUtils.isLoading;
        }
    }
}
