/*
 * Receives the time chosen in the duration dialog and turns it into milliseconds as mainStart. It
 * then moves the first timeline's left handle to mainStart as a fraction of firstDuration and
 * refreshes the views.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;

/** Duration dialog for the start point of the main track — updates mainStart and its timeline. */
public final class TrimLeftProgressListener implements TrimDurationDialog.DurationSetListener {

    private final MixingAddSongSimple activity;

    public TrimLeftProgressListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(long hourToSet, long minuteToSet, double secToset, long msToSet, boolean isPlayTone) {
        MixingAddSongSimple a = activity;
        // Hours and minutes go through StringHelper.multiplyAdd, seconds are scaled by 1000, and
        // milliseconds are added last.
        a.mainStart = (long) (secToset * 1000
                + StringHelper.multiplyAdd(minuteToSet, 60L, 1000L, 3600L * hourToSet * 1000L)) + msToSet;
        // Example: a mainStart of 30000 within a firstDuration of 120000 puts the handle at 0.25.
        a.firstTimeline.setLeftProgress((float) a.mainStart / a.firstDuration);
        a.updateViews();
    }
}
