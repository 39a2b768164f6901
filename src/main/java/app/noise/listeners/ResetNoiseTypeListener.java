/*
 * Dialog handler that returns the generator to noise type 0 and checks the first radio button. It
 * does nothing if index 0 is already selected.
 */
package app.noise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

public final class ResetNoiseTypeListener implements DialogInterface.OnClickListener {

  public final NoiseGenerator generator;

  public ResetNoiseTypeListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final NoiseGenerator generator = this.generator;
    if (generator.noiseTypeIndex != 0) {
      generator.noiseTypeIndex = 0;
      // Stops the resulting radio change from reapplying the type.
      generator.skipNextRadioChange = true;
      ((RadioButton) generator.noiseTypeGroup.getChildAt(0)).setChecked(true);
    }
  }
}
