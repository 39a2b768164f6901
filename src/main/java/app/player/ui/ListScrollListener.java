/*
 * Click handler that opens the equalizer through DialogUtils from the fragment's activity, passing
 * the fixed value 100.
 */
package app.player.ui;

import android.view.View;

import app.util2.DialogUtils;
public final class ListScrollListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ListScrollListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.openEqualizer(fragment.getActivity(), 100);
    }
}
