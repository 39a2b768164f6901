package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

/**
 * Maps the second track's timeline handles to millisecond positions inside mainStart..mainEnd.
 */
public class SecondaryTimelineListener implements VideoTimelineViewAudio.TimelineListener {
    public final MixingAddSongSimple mixing;
    public long start = 0L;
    public long end = 100L;

    public SecondaryTimelineListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        // With a range of 0..4000 and progress 0.75, start is 3000.
        start = (long) (mixing.mainStart + (mixing.mainEnd - mixing.mainStart) * progress);
        mixing.thirdStart = start;
        mixing.updateViews();
    }

    @Override
    public void onDragEnd() {
        // Releasing a handle stops playback, so it never runs with a stale range.
        mixing.pausePlayback();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onRightProgressChanged(float progress) {
        // Equal to mainStart + span * progress; with a range of 0..4000 and progress 0.5, end is
        // 2000.
        end = (long) (mixing.mainEnd - (mixing.mainEnd - mixing.mainStart - (mixing.mainEnd - mixing.mainStart) * progress));
        mixing.thirdEnd = end;
        mixing.updateViews();
    }
}
