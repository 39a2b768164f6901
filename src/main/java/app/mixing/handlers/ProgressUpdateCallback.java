/*
 * Takes a time picked in TrimDurationDialog, stores it as activity.thirdStart and moves the third
 * timeline's left handle to match.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import timber.log.Timber;

public final class ProgressUpdateCallback implements TrimDurationDialog.DurationSetListener {
    public final MixingAddSongSimple activity;

    public ProgressUpdateCallback(final MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public final void onDurationSet(final long hours,
                                    final long minutes,
                                    final double seconds,
                                    final long millis,
                                    final boolean buttonPress) {
        // The parts are joined into milliseconds: seconds times 1000, plus
        // StringHelper.multiplyAdd(minutes, 60, 1000, hours in ms), is truncated to long, and then
        // millis is added.
        final float start = activity.thirdStart =
                (long) (1000.0 * seconds + StringHelper.multiplyAdd(minutes, 60L, 1000L, 3600L * hours * 1000L)) + millis;
        final long mainStart = activity.mainStart;
        // The handle position is a fraction of the main range: with mainStart 10000, mainEnd 70000
        // and start 40000, it is 30000 / 60000 = 0.5. The division is done in float, so equal ends
        // give Infinity or NaN and do not throw.
        final float percentage = (start - mainStart) / (activity.mainEnd - mainStart);
        Timber.d("" + percentage, new Object[0]);
        activity.thirdTimeline.setLeftProgress(percentage);
        activity.updateViews();
    }
}
