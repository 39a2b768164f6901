/*
 * Channel dropdown handler wired up in MultiMergeClickListener. Unlike the bitrate and sample rate
 * indexes, channelIndex is not reset by MultiOutputFormatListener when the format changes.
 */
package app.audio.multiconvert;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.multi.MultiActivity;

/**
 * Stores the chosen channel position.
 */
public final class MultiSelectedIndexListener implements AdapterView.OnItemClickListener {
    public final MultiActivity activity;

    public MultiSelectedIndexListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long j) {
        this.activity.channelIndex = position;
    }
}
