/*
 * Click handler for the sample rate dropdown that stores the clicked row's zero-based position in
 * activity.sampleRateIndex. MultiOutputFormatListener resets that index to 0 whenever the format
 * changes.
 */
package app.audio.multiconvert;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.multi.MultiActivity;

public final class MultiSampleRateItemListener implements AdapterView.OnItemClickListener {
    public final MultiActivity activity;

    public MultiSampleRateItemListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long j) {
        this.activity.sampleRateIndex = position;
    }
}
