/*
 * Runnable that swaps the AudioEffectDialog's progress dialog for a preview player. It dismisses
 * and clears progressHolder, builds a PreviewDialog from previewPath, that file's duration and
 * previewItems, and shows it under the tag "MiniPlayerPreview". Any Throwable along the way is
 * caught, so a failed preview does not propagate to the caller.
 */
package app.audio.effect.listener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.util2.DialogUtils;

import com.welronor.bravevel.dialog.AudioEffectDialog;

import app.main.playback.PreviewDialog;
import app.util.MediaUtils;

import java.util.Arrays;
import java.util.List;

public final class ShowMiniPlayerPreviewTask implements Runnable {

    public final AudioEffectDialog dialog;

    public ShowMiniPlayerPreviewTask(AudioEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            if (dialog.progressHolder != null)
                DialogUtils.dismissDialog(dialog.progressHolder.dialog);

            // progressHolder is cleared even when it was already null, so later code sees no
            // pending progress dialog.
            dialog.progressHolder = null;
            // Arrays.asList wraps previewItems as a fixed-size list view over the same array.
            List songList = Arrays.asList(dialog.previewItems);
            PreviewDialog previewDialog = PreviewDialog.newInstance(
                    dialog.previewPath, "▶️ 播放预览",
                    MediaUtils.getDurationMs(dialog.previewPath, true),
                    songList);
            FragmentTransaction fragmentManager = MediaUtils.prepareFragmentTransaction(
                    (AppCompatActivity) dialog.getActivity(), "MiniPlayerPreview");
            // Showing is skipped when prepareFragmentTransaction returns null.
            if (!previewDialog.isAdded() && fragmentManager != null) {
                previewDialog.show(fragmentManager, "MiniPlayerPreview");
            }
        } catch (Throwable ignored) {
            boolean isLoading = MediaUtils.isLoading;
        }
    }
}
