/*
 * Back button for the search screen: it hides the keyboard first, then lets the activity handle
 * back as if the back key were pressed.
 */
package ui.pager;

import android.view.View;

public final class LibraryBackListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public LibraryBackListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.hideKeyboard();
        fragment.getActivity().onBackPressed();
    }
}
