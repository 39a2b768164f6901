/*
 * Maps the tapped sample-rate entry, by its string form, to a rate in hertz on the generator.
 */
package app.garroto;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welronor.bravevel.wave_generator.WaveGenerator;

import java.util.Objects;

public final class SampleRateItemListener implements AdapterView.OnItemClickListener {
	public final WaveGenerator generator;
	public final ArrayAdapter adapter;

	public SampleRateItemListener(WaveGenerator generator, ArrayAdapter adapter) {
		this.generator = generator;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WaveGenerator g = Objects.requireNonNull(generator);
		// The item's toString text is matched against fixed labels, so adapter items must render
		// exactly as these constants; for example, HZ_44100 sets 44100.
		String selected = adapter.getItem(position).toString();
		switch (selected) {
			case "HZ_22050": {
				g.sampleRate = 22050;
				break;
			}
			case "HZ_32000": {
				g.sampleRate = 32000;
				break;
			}
			case "HZ_44100": {
				g.sampleRate = 44100;
				break;
			}
			case "HZ_16000": {
				g.sampleRate = 16000;
				break;
			}
			case "HZ_48000": {
				g.sampleRate = 48000;
				break;
			}
			case "HZ_8000": {
				g.sampleRate = 8000;
				break;
			}
			case "HZ_11025": {
				g.sampleRate = 11025;
				break;
			}
			// Any unmatched label falls back to 48000, the same value as HZ_48000.
			default: {
				g.sampleRate = 48000;
				break;
			}
		}
	}

}
