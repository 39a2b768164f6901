/*
 * Dialog button handler that pauses the activity's playback whatever button index is passed; the
 * dialog argument is not touched.
 */
package app.mixing.handlers;

import android.content.DialogInterface;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class StopPlaybackDialogListener implements DialogInterface.OnClickListener {
    public final MixingAddSongSimple activity;

    public StopPlaybackDialogListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pausePlayback();
    }
}
