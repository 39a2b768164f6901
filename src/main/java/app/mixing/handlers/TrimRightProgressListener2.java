package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.trim.listeners.TrimDurationDialog;
import app.text.StringHelper;

/** Duration dialog for the end point of track 3 — updates fourthEnd and its timeline. */
public final class TrimRightProgressListener2 implements TrimDurationDialog.DurationSetListener {

    private final MixingAddSongSimple activity;

    public TrimRightProgressListener2(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(long hourToSet, long minuteToSet, double secToset, long msToSet, boolean isPlayTone) {
        MixingAddSongSimple a = activity;
        // Seconds are scaled to milliseconds before the cast to long, so fractional seconds keep
        // their millisecond part.
        a.fourthEnd = (long) (secToset * 1000
                + StringHelper.multiplyAdd(minuteToSet, 60L, 1000L, 3600L * hourToSet * 1000L)) + msToSet;
        // The offset reduces to mainStart, so progress is (fourthEnd - mainStart) / (mainEnd -
        // mainStart). For example, start 1000, end 5000 and fourthEnd 3000 give 0.5.
        a.fourthTimeline.setRightProgress(((float) (a.fourthEnd - (a.mainEnd - (a.mainEnd - a.mainStart))))
                / (float) (a.mainEnd - a.mainStart));
        a.updateViews();
    }
}
