/*
 * Toolbar navigation click handler that makes the folder songs fragment's host activity handle a
 * back press.
 */
package app.ui.library;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final FolderSongsFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }

    public BackClickListener(FolderSongsFragment fragment) {
        this.fragment = fragment;
    }
}
