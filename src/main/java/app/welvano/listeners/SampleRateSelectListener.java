/*
 * Saves the tapped list position as sampleRatePosition. ConvertClickListener adds an -ar option
 * only for a non-zero position, calling applySampleRate with it first.
 */
package app.welvano.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class SampleRateSelectListener implements AdapterView.OnItemClickListener {
    public final VideoMp3Activity activity;

    public SampleRateSelectListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.sampleRatePosition = pos;
    }

}
