/*
 * Toolbar back button for the play queue screen; it hands the tap to the activity's back handling.
 */
package ui.playqueue;

import android.view.View;

public final class PlayQueueBackListener implements View.OnClickListener {
    public final PlayQueueFragment fragment;

    public PlayQueueBackListener(PlayQueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
