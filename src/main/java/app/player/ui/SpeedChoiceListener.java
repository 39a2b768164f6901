/*
 * Dialog item listener that forwards the tapped list position to the fragment's cycleSpeed; a
 * single-choice tap does not close the dialog.
 */
package app.player.ui;

import android.content.DialogInterface;

public final class SpeedChoiceListener implements DialogInterface.OnClickListener {
    public final PlayerFragment fragment;

    public SpeedChoiceListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.cycleSpeed(which);
    }
}
