package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;

// Stores the chosen time as the end of the second range,
// then moves the right thumb of its range bar.
public final class TrimMiddleCallback implements TrimDurationDialog.DurationSetListener {
    public final MixingAddSongSimple activity;

    public TrimMiddleCallback(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(long hours, long minutes, double seconds, long millis, boolean fromEdit) {
        MixingAddSongSimple host = activity;
        // Converts the picked parts to milliseconds, e.g. 0 h 1 min 0.5 s plus 0 ms gives 60500.
        long timeMs = (long) (1000.0 * seconds + StringHelper.multiplyAdd(minutes, 60L, 1000L, 3600L * hours * 1000L)) + millis;
        host.thirdEnd = timeMs;

        long end = host.mainEnd;
        long diff1 = end - host.mainStart;
        // end - diff1 equals mainStart, e.g. start 2000, end 12000, time 7000 gives 0.5.
        host.thirdTimeline.setRightProgress((float) (timeMs - (end - diff1)) / diff1);
        host.updateViews();
    }
}
