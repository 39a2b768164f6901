/*
 * Focus listener that acts when the filename field loses focus. It restores the default file name
 * if the field is empty, and clears any error shown on it.
 */
package app.noise.listeners;

import android.view.View;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

import app.text.StringHelper;

public final class FilenameFocusListener implements View.OnFocusChangeListener {

  public final NoiseGenerator generator;

  public FilenameFocusListener(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    final NoiseGenerator generator = this.generator;
    if (!hasFocus) {
      if (StringHelper.isTextEqual(generator.filenameEditText, "")) {
        generator.filenameEditText.setText(generator.defaultFileName);
      }
      // Cleared whether or not the text was empty.
      generator.filenameEditText.setError(null);
    }
  }
}
