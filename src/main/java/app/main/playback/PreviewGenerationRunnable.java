/*
 * Background job that regenerates the preview clip. It waits briefly, rewrites the start and
 * length arguments in the shared static command list, runs the command, and then posts
 * PreviewDoneRunnable to the UI thread.
 */
package app.main.playback;

import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.util.ArrayList;

import app.util.MediaUtils;

public final class PreviewGenerationRunnable implements Runnable {
    public final PreviewDialog owner;
    public PreviewGenerationRunnable(PreviewDialog dialog){
        owner = dialog;
    }
    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        // A negative start is clamped to 0, so the formatted offset is never negative.
        if (owner.startSeconds < 0) {
            owner.startSeconds = 0;
        }
        ArrayList<String> queue = PreviewDialog.queue;
        // With no stored command, nothing is regenerated and no done callback is posted.
        if (queue != null && queue.size() > 0) {
            File file = new File(owner.song.getPath());
            // The previous preview file at the song path is deleted before the command runs.
            file.delete();
            // Update the start position and the preview length in the command
            queue.remove(7);
            // pendingSeek is set in the same step: a start of 12 s gives 12000 ms, and that value
            // is formatted into argument 7.
            queue.add(7, MediaUtils.formatDurationLong(owner.pendingSeek = owner.startSeconds * 1000));
            // The list must hold at least ten entries, or these index calls throw.
            queue.remove(9);
            queue.add(9, MediaUtils.formatTimeWithMillis(owner.previewLengthMs));
            if (owner.getActivity() != null) {
                if (!owner.getActivity().isFinishing() && !owner.getActivity().isDestroyed()) {
                    // The done callback is posted only after this call returns, and only while the
                    // activity is still alive.
                    HitroExecution.getInstance().process_temp(queue.toArray(new String[0]), owner.getActivity(), FFmpegProgressListener.INSTANCE, "");
                    owner.getActivity().runOnUiThread(new PreviewDoneRunnable(owner));
                }
            }
        }
    }
}
