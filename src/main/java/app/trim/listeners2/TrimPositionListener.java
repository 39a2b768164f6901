/*
 * Turns the time picked in a trim duration dialog into milliseconds and writes it to the start or
 * end marker. When a player exists, it also updates the selection length and redraws the waveform.
 */
package app.trim.listeners2;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class TrimPositionListener  implements TrimDurationDialog.DurationSetListener{
    public final TrimActivitySingleWave activity;

    public TrimPositionListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onDurationSet(long hr, long min, double sec, long millisecond, boolean isEndPosition) {
        TrimActivitySingleWave activity = this.activity;
        // Hours become milliseconds as 3600 * hr * 1000 and are combined with the minutes by
        // multiplyAdd. Seconds are scaled by 1000 as a double, and the sum is truncated to long
        // before the millisecond field is added. Example: sec 1.5 contributes 1500.
        long millis = (long) (1000.0 * sec + StringHelper.multiplyAdd(min, 60L, 1000L, 3600L * hr * 1000L)) + millisecond;
        // The flag comes from the picker's setTimeRange call: true for the end marker and false
        // for the start.
        if (isEndPosition){
            activity.endTime = millis;
        }else {
            activity.startTime = millis;
        }

        // Without a player only the position field changes; the selection length and the waveform
        // are refreshed only when a player exists.
        if (activity.mediaPlayer != null){
            activity.selectionDuration = activity.endTime - activity.startTime;
            activity.refreshWave();
        }
    }
}
