package app.player.ui;

import android.view.View;

public final class ResetSelectionListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ResetSelectionListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // An index of -1 clears the speed choice, so no row is checked when the dialog next opens.
        fragment.setSpeedIndex(-1);
    }
}
