package app.player.ui;

import android.view.View;

public final class ResetSelectionListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ResetSelectionListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // An index of -1 steps to the next speed.
        fragment.cycleSpeed(-1);
    }
}
