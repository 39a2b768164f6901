/*
 * Stores the tapped position as channelOption; ConvertClickListener passes a non-zero position
 * straight to -ac as the channel count, and 0 adds no channel argument.
 */
package audio.converter.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.converter.AudioConverter;

public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final AudioConverter converter;

    public ChannelItemClickListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.converter.channelOption = position;
    }
}
