/*
 * Dropdown item listener that stores the chosen position as the generator's ringtoneType. For any
 * position other than 0, it asks for the write-settings permission when the app lacks it.
 */
package app.noise.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.noise_generator.NoiseGenerator;

import app.util.MediaUtils;

public final class StorageSettingsItemListener implements AdapterView.OnItemClickListener {

  public final NoiseGenerator generator;
  public final AutoCompleteTextView autoCompleteTextView;

  public StorageSettingsItemListener(NoiseGenerator generator,
                                     AutoCompleteTextView autoCompleteTextView) {
    this.generator = generator;
    this.autoCompleteTextView = autoCompleteTextView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final NoiseGenerator generator = this.generator;
    final AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
    generator.ringtoneType = position;

    // Position 0 stops here; SaveNoiseClickListener resets ringtoneType to 0 after each successful
    // save.
    if (generator.ringtoneType == 0) return;

    // Settings.System.canWrite exists only from API 23 (M), so older versions skip the check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {                               //permission check
      if (!(Settings.System.canWrite(generator))) {
        MediaUtils.showSettingsPermissionDialog(generator, autoCompleteTextView);
      }
    }
  }
}
