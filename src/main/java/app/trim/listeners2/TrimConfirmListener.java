/*
 * Dialog button handler that reloads the activity's current song through loadSong with its flag
 * set to true.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class TrimConfirmListener  implements DialogInterface.OnClickListener{
    public final TrimActivitySingleWave activity;

    public TrimConfirmListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrimActivitySingleWave activity2 = activity;
        activity2.loadSong(activity2.currentSong,true);
    }
}
