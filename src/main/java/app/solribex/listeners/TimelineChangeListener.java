/*
 * Turns drags of the timeline handles into trim times. Handle progress is a 0 to 1 fraction of
 * durationMs.
 */
package app.solribex.listeners;

import com.welronor.bravevel.video_gif.SolriBexActivity;
import com.welronor.bravevel.welvano.view.VideoTimelineView;

import app.util.MediaUtils;

public class TimelineChangeListener implements VideoTimelineView.TimelineListener {
    public final SolriBexActivity activity;

    public TimelineChangeListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        SolriBexActivity activity = this.activity;
        int flag = SolriBexActivity.BASE_FLAG;

        // Playback is stopped before seeking, so the preview doesn't keep running from the old
        // spot.
        activity.stopPlayback();
        // E.g. progress 0.25 of a 40000 ms clip gives trimStartMs 10000.
        activity.trimStartMs = (long) ((float) activity.durationMs * progress);
        activity.videoView.seekTo((int) activity.trimStartMs);
        activity.refreshTimeline();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onRightProgressChanged(float progress) {
        SolriBexActivity activity = this.activity;

        // The right handle neither stops playback nor seeks; it only updates the end and length
        // values and labels.
        activity.trimEndMs = (long) ((float) activity.durationMs * progress);
        // The length is recomputed from the current start, e.g. 0.75 × 40000 − 10000 gives 20000
        // ms.
        activity.trimLengthMs = activity.trimEndMs - activity.trimStartMs;
        activity.endTimeText.setText(MediaUtils.formatDurationLong(activity.trimEndMs));
        activity.durationText.setText(MediaUtils.formatDurationLong(activity.trimLengthMs));
    }
}
