/*
 * Polls the host activity's player on the main handler to keep the elapsed-time label and the
 * progress bar current and to detect the end of playback. Each run picks a branch with
 * isReversePlayback(true): in reverse, a position below zero counts as the end; otherwise
 * superPower.onCompletion() decides. Every branch ends by reposting the host's progressRunnable
 * after progressInterval, so the loop runs until the host removes that callback.
 */
package app.playback;

import com.welronor.bravevel.baseactivity.BaseActivitySuper;

import app.util.MediaUtils;

/**
 * Progress runnable for {@link BaseActivitySuper}. In reverse mode it jumps back to the end once
 * the position drops below zero; otherwise it finishes when playback completes. While playing it
 * updates the current-time label and the progress bar, then schedules itself again.
 */
public final class BaseProgressUpdater implements Runnable {

    public final BaseActivitySuper activity;

    public BaseProgressUpdater(BaseActivitySuper activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final BaseActivitySuper host = activity;
        if (host.isReversePlayback(true)) {
            // Reverse play has gone past the start: the bar is filled and the position and label
            // are set 500 ms before the end, e.g. 119500 for a 120000 ms track, before completion
            // is reported.
            if (host.superPower != null && host.superPower.getPositionMilliSecond() < 0.0) {
                host.playLayout.setProgress(1f);
                host.superPower.setPositionMilliSecond(host.superPower.getTotalAudioLengthMilliSecond() - 500, false, false);
                host.playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(host.superPower.getTotalAudioLengthMilliSecond() - 500));
                host.superPower.setReverse(true, 0);
                host.onPlaybackCompleted();
            } else {
                // Paused or with no player, the label and bar are left as they are, but the
                // runnable is still reposted below.
                if (host.superPower == null || !host.superPower.isPlaying()) {
                }else {
                    if (host.superPower != null) {
                        long currentPosition = (long) host.superPower.getPositionMilliSecond();
                        host.onPositionUpdate(currentPosition);
                        host.playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(currentPosition));
                        // Fraction of the track already played, e.g. 30000 / 120000 gives 0.25.
                        host.playLayout.setPostProgress((float) currentPosition / host.superPower.getTotalAudioLengthMilliSecond());
                    }
                }
            }
        } else {
            if (host.superPower != null && host.superPower.onCompletion()) {
                host.onPlaybackCompleted();
            } else {
                if (host.superPower == null || !host.superPower.isPlaying()) {
                } else {
                    if (host.superPower != null) {
                        long currentPosition = (long) host.superPower.getPositionMilliSecond();
                        host.onPositionUpdate(currentPosition);
                        host.playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(currentPosition));
                        host.playLayout.setPostProgress((float) currentPosition / host.superPower.getTotalAudioLengthMilliSecond());
                    }
                }
            }
        }
        // Reposts the host's field rather than this instance, on every branch including
        // completion.
        host.handler.postDelayed(host.progressRunnable, host.progressInterval);
    }
}
