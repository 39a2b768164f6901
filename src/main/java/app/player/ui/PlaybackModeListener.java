/*
 * Click handler that asks the fragment's callbacks to expand the bottom sheet, passing the fixed
 * argument 3.
 */
package app.player.ui;

import android.view.View;

public final class PlaybackModeListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public PlaybackModeListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.callbacks.expandBottomSheet(3);
    }
}
