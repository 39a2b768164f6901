package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

/**
 * Maps the first track's timeline handles to millisecond positions inside mainStart..mainEnd.
 */
public class PrimaryTimelineListener implements VideoTimelineViewAudio.TimelineListener {
    public final MixingAddSongSimple mixing;
    public long start = 0L;
    public long end = 100L;

    public PrimaryTimelineListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        // Linear mapping of the handle position: with a range of 1000..5000 and progress 0.25,
        // start is 2000.
        start = (long) (mixing.mainStart + (mixing.mainEnd - mixing.mainStart) * progress);
        mixing.secondStart = start;
        mixing.updateViews();
    }

    @Override
    public void onDragEnd() {
        // Playback stops when the handle is released, so it is never left running against an
        // outdated range.
        mixing.pausePlayback();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onRightProgressChanged(float progress) {
        // Simplifies to mainStart + span * progress; with a range of 1000..5000 and progress 0.5,
        // end is 3000.
        end = (long) (mixing.mainEnd - (mixing.mainEnd - mixing.mainStart - (mixing.mainEnd - mixing.mainStart) * progress));
        mixing.secondEnd = end;
        mixing.updateViews();
    }
}
