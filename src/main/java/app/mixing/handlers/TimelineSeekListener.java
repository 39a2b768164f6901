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
        // Example: mainStart 1000, mainEnd 5000 and progress 0.25 give start3 = 2000.
        a.start3 = (long) ((a.mainEnd - a.mainStart) * progress + a.mainStart);
        startTime = a.start3;
        a.updatePlayers();
    }

    @Override
    public void onDragEnded() {

    }

    /**
     * Playback is paused while a handle moves, so the players are not updated mid-play.
     */
    @Override
    public void onDragStarted() {
        MixingAddSongSimple a = activity;
        a.pausePlayback();
    }

    @Override
    public void onRightProgressChanged(float values) {
        MixingAddSongSimple a = activity;
        // The expression reduces to mainStart + span * values. For example, 1000 to 5000 at 0.5
        // gives end3 = 3000.
        a.end3 = (long) (a.mainEnd
                - (a.mainEnd - a.mainStart
                - (a.mainEnd - a.mainStart) * values));
        endTime = a.end3;
        a.updatePlayers();
    }
}
