/*
 * Long-press handler that shows a single-choice list of the speed_player array with the fragment's
 * speedIndex preselected. Each tap goes to SpeedChoiceListener, and OK only closes the dialog.
 */
package app.player.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

public final class SpeedDialogLongClickListener implements View.OnLongClickListener {
    public final PlayerFragment fragment;

    public SpeedDialogLongClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setSingleChoiceItems(R.array.speed_player, fragment.speedIndex, new SpeedChoiceListener(fragment));
        builder.setPositiveButton(R.string.ok, NoOpDialogListener.INSTANCE);
        builder.show();
        // Returns false, so the view does not treat the long press as handled.
        return false;
    }
}
