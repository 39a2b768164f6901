/*
 * Forwards the genre detail toolbar's navigation click to the hosting activity's back handling,
 * returning to the previous screen.
 */
package app.ui.library2;

import android.view.View;

public final class BackButtonListener implements View.OnClickListener {
    public final GenreDetailFragment fragment;

    public BackButtonListener(GenreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
