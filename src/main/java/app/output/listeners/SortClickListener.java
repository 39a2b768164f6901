/*
 * Shows a single-choice dialog of the sort_by options, with the item at MediaLibrary.channelCount
 * pre-selected; a choice is handled by SortSelectListener.
 */
package app.output.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.welronor.bravevel.output.OutputActivity;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;

public final class SortClickListener implements View.OnClickListener {

    public final OutputActivity activity;

    public SortClickListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle(R.string.pick_sort);
        // SortSelectListener stores the chosen index in this same field, so the dialog reopens on
        // the last choice.
        builder.setSingleChoiceItems(R.array.sort_by, MediaLibrary.channelCount,
                new SortSelectListener(activity));
        builder.create()
                .show();
    }
}
