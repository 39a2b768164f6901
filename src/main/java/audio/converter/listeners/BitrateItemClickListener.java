/*
 * Stores the tapped list position as the converter's bitrateOption; ConvertClickListener maps it
 * to a -b:a or -q:a value, and 0 adds no bitrate argument.
 */
package audio.converter.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.converter.AudioConverter;

public final class BitrateItemClickListener implements AdapterView.OnItemClickListener {
    public final AudioConverter converter;

    public BitrateItemClickListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.converter.bitrateOption = position;
    }
}
