/*
 * Converts the first timeline's handle fractions into mainStart and mainEnd in milliseconds by
 * multiplying them by firstDuration, and pauses playback when a drag begins.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

public class TimelineSeekListener2 implements VideoTimelineViewAudio.TimelineListener {
    public final MixingAddSongSimple activity;

    public TimelineSeekListener2(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        // With firstDuration 180000 and progress 0.25, mainStart becomes 45000; the cast drops any
        // fractional part.
        activity.mainStart = (long) (activity.firstDuration * progress);
        activity.updateViews();
    }

    @Override
    public void onDragStart() {
        activity.pausePlayback();
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onRightProgressChanged(float progress) {
        activity.mainEnd = (long) (activity.firstDuration * progress);
        activity.updateViews();
    }
}
