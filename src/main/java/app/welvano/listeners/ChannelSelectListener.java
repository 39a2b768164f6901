/*
 * Stores the tapped list position in the activity's channelPosition. ConvertClickListener treats 0
 * as keeping the channels and passes any other position straight on as the -ac value.
 */
package app.welvano.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class ChannelSelectListener implements AdapterView.OnItemClickListener {
    public final VideoMp3Activity activity;

    public ChannelSelectListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.channelPosition = pos;
    }

}
