package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;

// Stores the chosen time as the end of the main range,
// then moves the right thumb of the main range bar to time / total duration.
public final class TrimEndCallback implements TrimDurationDialog.DurationSetListener {
    public final MixingAddSongSimple activity;

    public TrimEndCallback(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onDurationSet(long hours, long minutes, double seconds, long millis, boolean fromEdit) {
        MixingAddSongSimple host = activity;
        // Converts the picked parts to milliseconds, e.g. 2 min 0 s plus 250 ms gives 120250.
        long timeMs = (long) (1000.0 * seconds + StringHelper.multiplyAdd(minutes, 60L, 1000L, 3600L * hours * 1000L)) + millis;
        host.mainEnd = timeMs;
        long durationMs = host.firstDuration;
        // Uses the total duration, not the main range, e.g. 30000 of 60000 gives 0.5.
        host.firstTimeline.setRightProgress((float) timeMs / durationMs);
        host.updateViews();
    }
}
