/*
 * Carries out a confirmed reset of the mixing screen: it removes the generated video, points the
 * screen back at the original video and rewinds playback with the reset button hidden.
 */
package app.ui.videomix;

import android.content.DialogInterface;

import com.welronor.bravevel.video_mixing.VideoMixing;

import app.util.MediaUtils;

import java.io.File;
import java.util.Objects;

public final class ResetConfirmListener implements DialogInterface.OnClickListener {
    public final VideoMixing mixing;

    public ResetConfirmListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        VideoMixing activity = this.mixing;
        Objects.requireNonNull(activity);

        try {
            // The original file is never deleted, because of this case-insensitive check; if
            // videoPath is null the check throws, the catch absorbs it and outputPath keeps its
            // value.
            if (!activity.videoPath.equalsIgnoreCase(activity.originalVideoPath)) {
                (new File(activity.videoPath)).delete();
            }

            activity.outputPath = null;
        } catch (Throwable e) {
            boolean loading = MediaUtils.isLoading;
        }

        // videoPath is restored before reloadVideo so that the reload reads the original file.
        activity.videoPath = activity.originalVideoPath;
        activity.reloadVideo();
        activity.resetPlayback();
        activity.updateProgress(0L);
        activity.updateProgress(0L);
        // 8 is View.GONE, hiding the button until the next mix shows it again.
        activity.resetButton.setVisibility(8);
    }
}
