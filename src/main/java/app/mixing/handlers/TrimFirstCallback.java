package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;

// Stores the chosen time as the start of the first range,
// then moves the left thumb of its range bar.
public final class TrimFirstCallback implements TrimDurationDialog.DurationSetListener {
    public final MixingAddSongSimple activity;

    public TrimFirstCallback(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(long hours, long minutes, double seconds, long millis, boolean fromEdit) {
        MixingAddSongSimple host = activity;
        // Converts the picked parts to milliseconds, e.g. 1 min 2.5 s plus 0 ms gives 62500.
        long timeMs = (long) (1000.0 * seconds + StringHelper.multiplyAdd(minutes, 60L, 1000L, 3600L * hours * 1000L)) + millis;
        host.secondStart = timeMs;
        float position = timeMs;
        long start = host.mainStart;
        // Thumb position is relative to the main range, e.g. start 1000, end 11000, time 3500
        // gives 0.25.
        host.secondTimeline.setLeftProgress((position - start) / (host.mainEnd - start));
        host.updateViews();
    }
}
