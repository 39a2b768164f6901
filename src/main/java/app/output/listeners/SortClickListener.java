package app.output.listeners;

import android.view.View;

import com.welronor.bravevel.output.OutputActivity;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;

/**
 * Shows a single-choice list of sort orders with the current order already checked.
 */
public final class SortClickListener implements View.OnClickListener {

    public final OutputActivity activity;

    public SortClickListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        d.b.c.k.a builder = new d.b.c.k.a(
                activity);
        builder.j(R.string.pick_sort);
        builder.i(R.array.sort_by, MediaLibrary.sortOrder,
                new SortSelectListener(activity));
        builder.a()
                .show();
    }
}
