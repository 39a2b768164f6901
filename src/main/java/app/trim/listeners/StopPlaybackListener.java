/*
 * A dialog button listener that stops the trim activity's playback whichever button was pressed.
 */
package app.trim.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class StopPlaybackListener implements DialogInterface.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public StopPlaybackListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.stopPlayback();
    }
}
