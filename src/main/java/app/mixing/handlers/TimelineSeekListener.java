package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

/** Timeline callback from VideoTimelineViewAudio for the range of track 3. */
public class TimelineSeekListener implements VideoTimelineViewAudio.TimelineListener {

    private final MixingAddSongSimple activity;
    private long startTime, endTime;

    public TimelineSeekListener(MixingAddSongSimple activity) {
        this.activity = activity;
        startTime = 0;
        endTime = 100;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        MixingAddSongSimple a = activity;
        // Example: mainStart 1000, mainEnd 5000 and progress 0.25 give fourthStart = 2000.
        a.fourthStart = (long) ((a.mainEnd - a.mainStart) * progress + a.mainStart);
        startTime = a.fourthStart;
        a.updateViews();
    }

    @Override
    public void onDragEnd() {

    }

    /**
     * Playback is paused while a handle moves, so the players are not updated mid-play.
     */
    @Override
    public void onDragStart() {
        MixingAddSongSimple a = activity;
        a.pausePlayback();
    }

    @Override
    public void onRightProgressChanged(float values) {
        MixingAddSongSimple a = activity;
        // The expression reduces to mainStart + span * values. For example, 1000 to 5000 at 0.5
        // gives fourthEnd = 3000.
        a.fourthEnd = (long) (a.mainEnd
                - (a.mainEnd - a.mainStart
                - (a.mainEnd - a.mainStart) * values));
        endTime = a.fourthEnd;
        a.updateViews();
    }
}
