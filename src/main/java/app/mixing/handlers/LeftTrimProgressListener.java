package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.trim.listeners.TrimDurationDialog;

/**
 * Sets secondStart from the entered time and moves the second timeline's left handle.
 */
public final class LeftTrimProgressListener implements TrimDurationDialog.DurationSetListener {
    public final MixingAddSongSimple mixing;

    public LeftTrimProgressListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onDurationSet(long hour, long min, double sec, long ms, boolean fromDropDown) {
        // Entered time converted to milliseconds
        float position = mixing.secondStart = (long) (1000.0 * sec + (min * 60L * 1000L + 3600L * hour * 1000L)) + ms;
        long mainStart = mixing.mainStart;
        // Fraction of the range: with a range of 0..10000 and a position of 2500, p is 0.25. An
        // empty range gives an invalid value.
        float p = (position - mainStart) / (mixing.mainEnd - mainStart);
        mixing.secondTimeline.setLeftProgress(p);
        mixing.updateViews();
    }
}
