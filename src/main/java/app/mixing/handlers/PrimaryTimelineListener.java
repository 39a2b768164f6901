package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

/**
 * Maps the first track's timeline handles to millisecond positions inside rangeStart..rangeEnd.
 */
public class PrimaryTimelineListener implements VideoTimelineViewAudio.TimelineListener {
    public final MixingAddSongSimple mixing;
    public long start = 0L;
    public long end = 100L;

    public PrimaryTimelineListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onStartChanged(float progress) {
        // Linear mapping of the handle position: with a range of 1000..5000 and progress 0.25,
        // start is 2000.
        start = (long) (mixing.rangeStart + (mixing.rangeEnd - mixing.rangeStart) * progress);
        mixing.firstStart = start;
        mixing.updateViews();
    }

    @Override
    public void onTimelineReleased() {
        // Playback stops when the handle is released, so it is never left running against an
        // outdated range.
        mixing.stopPlayers();
    }

    @Override
    public void onTimelineTapped() {
    }

    @Override
    public void onEndChanged(float progress) {
        // Simplifies to rangeStart + span * progress; with a range of 1000..5000 and progress 0.5,
        // end is 3000.
        end = (long) (mixing.rangeEnd - (mixing.rangeEnd - mixing.rangeStart - (mixing.rangeEnd - mixing.rangeStart) * progress));
        mixing.firstEnd = end;
        mixing.updateViews();
    }
}
