/*
 * Handles the user reporting that the mixed output is out of sync. It makes the process button
 * visible again, deletes the output, and escalates across repeated reports using
 * outer.outOfSyncCount. The first two reports show retry messages, and the third logs the input
 * paths and their audio details, then resets the count.
 */
package app.main.playback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class OutOfSyncClickListener implements DialogInterface.OnClickListener {
    public final SongPlayerDialog owner;
    public OutOfSyncClickListener(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no callback nothing happens; a callback of any type other than MixingDialogListener
        // makes the cast fail.
        if (owner.callback != null) {
            MixingAddSongSimple.MixingDialogListener outerListener = (MixingAddSongSimple.MixingDialogListener)owner.callback;
            outerListener.outer.processButton.setVisibility(View.VISIBLE);
            MediaUtils.deleteSongFile(outerListener.outer.outputPath, outerListener.outer);
            // Count 0 becomes 1 with the first retry message, and count 1 becomes 2 with the
            // second. A count of 2, or any other value, falls through to the logging branch and
            // resets to 0.
            if (outerListener.outer.outOfSyncCount == 0) {
                outerListener.outer.outOfSyncCount = 1;
                Toast.makeText(outerListener.outer, R.string.please_try_again_create_output, 0).show();
            } else if (outerListener.outer.outOfSyncCount == 1) {
                outerListener.outer.outOfSyncCount = 2;
                Toast.makeText(outerListener.outer, R.string.out_of_sunc_two, 0).show();
            } else {
                outerListener.outer.outOfSyncCount = 0;
                // Any error while building or logging the report is swallowed, so the final toast
                // below is still shown.
                try {
                    String s1 = "Out of sync found   " + outerListener.outer.firstSong.getPath();
                    String s1_1 = s1 + " " + outerListener.outer.secondSong.getPath();
                    // The fourth song is added only when a third exists, because it is checked
                    // inside that branch.
                    if (outerListener.outer.thirdSong != null) {
                        s1_1 += " " + outerListener.outer.thirdSong.getPath();
                        if (outerListener.outer.fourthSong != null) {
                            s1_1 += " " + outerListener.outer.fourthSong.getPath();
                        }
                    }
                    // The audio details follow in the same order as the paths, after a wide run of
                    // spaces that separates the two groups.
                    s1_1 += "                                  " + outerListener.outer.getAudioInfo(outerListener.outer.firstSong.getPath());
                    s1_1 += " " + outerListener.outer.getAudioInfo(outerListener.outer.secondSong.getPath());
                    if (outerListener.outer.thirdSong != null) {
                        s1_1 += " " + outerListener.outer.getAudioInfo(outerListener.outer.thirdSong.getPath());
                        if (outerListener.outer.fourthSong != null) {
                            s1_1 += " " + outerListener.outer.getAudioInfo(outerListener.outer.fourthSong.getPath());
                        }
                    }
                    MediaUtils.logException(s1_1);
                }catch(Throwable ignored){}
                Toast.makeText(outerListener.outer, R.string.out_of_sync_msg, 0).show();
            }
        }
    }
}
