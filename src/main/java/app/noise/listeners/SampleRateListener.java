/*
 * Dropdown item listener that turns the selected adapter text into the generator's sampleRate in
 * hertz.
 */
package app.noise.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

public final class SampleRateListener implements AdapterView.OnItemClickListener {

  public final NoiseGenerator generator;
  /**
   * Source of the item text at the clicked position. Its items are cast to CharSequence, so they
   * must be text.
   */
  public final ArrayAdapter arrayAdapter;

  public SampleRateListener(NoiseGenerator generator, ArrayAdapter arrayAdapter) {
    this.generator = generator;
    this.arrayAdapter = arrayAdapter;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final NoiseGenerator generator = this.generator;
    final ArrayAdapter arrayAdapter = this.arrayAdapter;

    // Matches the exact label text, so HZ_22050 gives 22050. Any text not listed, including a
    // different case or extra spacing, falls through to the default of 48000.
    switch (((CharSequence) arrayAdapter.getItem(position)).toString()) {
      case "HZ_8000":
        generator.sampleRate = 8000;
        break;
      case "HZ_11025":
        generator.sampleRate = 11025;
        break;
      case "HZ_16000":
        generator.sampleRate = 16000;
        break;
      case "HZ_22050":
        generator.sampleRate = 22050;
        break;
      case "HZ_32000":
        generator.sampleRate = 32000;
        break;
      case "HZ_44100":
        generator.sampleRate = 44100;
        break;
      case "HZ_48000":
        generator.sampleRate = 48000;
        break;
      default:
        generator.sampleRate = 48000;
        break;
    }
  }
}
