package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.trim.listeners.TrimDurationDialog;

/**
 * Sets the first track's end time from the entered duration and moves the right timeline handle to
 * match.
 */
public final class TrimRightProgressListener implements TrimDurationDialog.DurationSetListener {
    public final MixingAddSongSimple mixing;

    public TrimRightProgressListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onDurationSet(long hour, long min, double sec, long ms, boolean fromDropDown) {
        // Entered time converted to milliseconds
        mixing.secondEnd = (long) (1000.0 * sec + (min * 60L * 1000L + 3600L * hour * 1000L)) + ms;
        // This expression reduces to mainStart.
        long f = (mixing.mainEnd - (mixing.mainEnd - mixing.mainStart));
        // Gives the fraction of the range: with a range of 1000..5000 and secondEnd 3000, p is 0.5.
        // An empty range divides by zero.
        float p = (float) (mixing.secondEnd - f) / (mixing.mainEnd - mixing.mainStart);
        mixing.secondTimeline.setRightProgress(p);
        mixing.updateViews();
    }
}
