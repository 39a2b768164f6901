package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

/**
 * Maps the second track's timeline handles to millisecond positions inside rangeStart..rangeEnd.
 */
public class SecondaryTimelineListener implements VideoTimelineViewAudio.TimelineListener {
    public final MixingAddSongSimple mixing;
    public long start = 0L;
    public long end = 100L;

    public SecondaryTimelineListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onStartChanged(float progress) {
        // With a range of 0..4000 and progress 0.75, start is 3000.
        start = (long) (mixing.rangeStart + (mixing.rangeEnd - mixing.rangeStart) * progress);
        mixing.secondStart = start;
        mixing.updateViews();
    }

    @Override
    public void onTimelineReleased() {
        // Releasing a handle stops playback, so it never runs with a stale range.
        mixing.stopPlayers();
    }

    @Override
    public void onTimelineTapped() {
    }

    @Override
    public void onEndChanged(float progress) {
        // Equal to rangeStart + span * progress; with a range of 0..4000 and progress 0.5, end is
        // 2000.
        end = (long) (mixing.rangeEnd - (mixing.rangeEnd - mixing.rangeStart - (mixing.rangeEnd - mixing.rangeStart) * progress));
        mixing.secondEnd = end;
        mixing.updateViews();
    }
}
