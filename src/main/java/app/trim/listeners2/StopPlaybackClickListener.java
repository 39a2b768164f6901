/*
 * Dialog button listener that stops the activity's mediaPlayer outright rather than pausing it,
 * reading the player from the activity at click time.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class StopPlaybackClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public StopPlaybackClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.mediaPlayer.stop();
    }
}
