/*
 * Text watcher on the filename field. When the text becomes empty it disables the save button and
 * shows an empty-field error; otherwise it re-enables saving.
 */
package app.noise.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.noise_generator.NoiseGenerator;
import com.ob.audip.R;

public class EmptyNameTextWatcher implements TextWatcher {

  public final NoiseGenerator generator;

  public EmptyNameTextWatcher(NoiseGenerator generator) {
    this.generator = generator;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.toString().length() == 0) {
      this.generator.saveButton.setEnabled(false);
      this.generator.filenameEditText.setError(generator.getString(R.string.empty_field));
    } else {
      // The error is not cleared here; FilenameFocusListener and the save click clear it.
      this.generator.saveButton.setEnabled(true);
    }
  }
}
