/*
 * Stores the tapped position as sampleRateOption; ConvertClickListener turns a non-zero value into
 * an -ar rate from a table chosen by extension, and 0 adds no -ar.
 */
package audio.converter.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.converter.AudioConverter;

public final class SampleRateItemClickListener implements AdapterView.OnItemClickListener {
    public final AudioConverter converter;

    public SampleRateItemClickListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.converter.sampleRateOption = position;
    }
}
