/*
 * Click handler that hands the tap to the hosting activity's back handling, just as a back press
 * would.
 */
package app.player.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public BackClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
