/*
 * Dialog button that leaves the mixing helper screen for the full mixing activity, passing along
 * the produced output file.
 */
package app.main.playback;

import android.content.DialogInterface;
import android.content.Intent;

import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class MixingOpenClickListener implements DialogInterface.OnClickListener {
    public final SongPlayerDialog owner;
    public MixingOpenClickListener(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.callback != null) {
            MixingAddSongSimple.MixingDialogListener listener = (MixingAddSongSimple.MixingDialogListener)this.owner.callback;
            // The outer screen's players are released before the switch, because that screen is
            // finished right after.
            listener.outer.releasePlayers();
            Intent intent = new Intent(listener.outer, MixingActivity.class);
            // The same output path is sent as both SONG and LOCATION, and NAME carries the output
            // name.
            intent.putExtra("SONG", listener.outer.outputPath);
            intent.putExtra("LOCATION", listener.outer.outputPath);
            intent.putExtra("NAME", listener.outer.outputName);
            listener.outer.startActivity(intent);
            // Finishing the outer screen takes it off the back stack, so pressing back does not
            // return to it.
            listener.outer.finish();
        }
    }
}
