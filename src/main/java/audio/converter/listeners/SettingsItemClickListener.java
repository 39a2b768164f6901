/*
 * Records the chosen save option on AudioConverter. For any non-zero choice, it asks for
 * permission to write system settings when the app doesn't yet have it.
 */
package audio.converter.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;
import com.welronor.bravevel.converter.AudioConverter;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final AudioConverter converter;
    public final AutoCompleteTextView outputField;

    public SettingsItemClickListener(AudioConverter audioConverter, AutoCompleteTextView outputField) {
        this.converter = audioConverter;
        this.outputField = outputField;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AudioConverter audioConverter = this.converter;
        final AutoCompleteTextView autoCompleteTextView = this.outputField;
        audioConverter.saveOption = position;
        // Settings.System.canWrite exists only from API 23, hence the version check; below 23 no
        // dialog is shown. The output field is handed to the dialog helper.
        if (position != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(audioConverter)) {
            MediaUtils.showSettingsPermissionDialog(audioConverter, autoCompleteTextView);
        }
    }
}
