/*
 * Opens a SongPlayerDialog for the given label and the activity's current title text, under the
 * tag "MiniPlayerTrim". A new dialog instance is built on each click.
 */
package app.trim.listeners2;

import androidx.fragment.app.FragmentTransaction;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.main.playback.SongPlayerDialog;
import app.util.MediaUtils;

public final class MiniPlayerClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;
    public final String label;

    public MiniPlayerClickListener(TrimActivitySingleWave activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        TrimActivitySingleWave activity = this.activity;
        String label = this.label;
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(label, "" + activity.titleView.getText());
        FragmentTransaction fragmentTransaction = MediaUtils.prepareFragmentTransaction(activity, "MiniPlayerTrim");
        // The dialog is shown only when a transaction was prepared and the activity is neither
        // finishing nor destroyed, so no fragment is committed to a closing activity.
        if (fragmentTransaction != null && !playerDialog.isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
            playerDialog.show(fragmentTransaction, "MiniPlayerTrim");
        }
    }
}
