/*
 * Handles clicks on the bitrate dropdown by copying the clicked row's zero-based position into the
 * activity's bitrateIndex field; the row id argument is ignored.
 */
package app.audio.multiconvert;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.multi.MultiActivity;

public final class MultiBitrateItemListener implements AdapterView.OnItemClickListener {
    public final MultiActivity activity;

    public MultiBitrateItemListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long j) {
        this.activity.bitrateIndex = position;
    }
}
