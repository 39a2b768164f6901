/*
 * Opens a player dialog for an output file when the view is clicked, titled with the text now in
 * the activity's output-name field. The dialog is shown only when MediaUtils returns a fragment
 * transaction for the "MiniPlayerTrim" tag and the dialog is not yet added.
 */
package app.trim.listeners;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.main.playback.SongPlayerDialog;
import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class MiniPlayerClickListener implements View.OnClickListener {
    public final TrimActivityDoubleWave activity;
    public final String output;

    public MiniPlayerClickListener(TrimActivityDoubleWave activity, String output) {
        this.activity = activity;
        this.output = output;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave activity = this.activity;
        String output = this.output;
        // outputNameView is assigned by RenameDialogClickListener, so that dialog must have been
        // opened before this click.
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(output, "" + activity.outputNameView.getText());
        FragmentTransaction fragmentManager = MediaUtils.prepareFragmentTransaction(activity, "MiniPlayerTrim");
        if (fragmentManager != null && !playerDialog.isAdded()) {
            playerDialog.show(fragmentManager, "MiniPlayerTrim");
        }
    }
}
