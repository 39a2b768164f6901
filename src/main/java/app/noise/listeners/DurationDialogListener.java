/*
 * Single-choice dialog handler that passes the tapped item's position straight to
 * setDurationIndex, so list positions must line up with the generator's duration indices.
 */
package app.noise.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

public final class DurationDialogListener implements DialogInterface.OnClickListener {

  public final NoiseGenerator generator;

  public DurationDialogListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    generator.setDurationIndex(which);
  }
}
