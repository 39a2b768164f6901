/*
 * Handles a dropdown item click by storing the chosen position in AudioEffects.ringtoneType. For
 * any position other than 0, it asks for the write-settings permission through
 * MediaUtils.showSettingsPermissionDialog, passing the dropdown, when the app does not have it.
 */
package app.bravevel.effects.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;
import com.welronor.bravevel.audio_effects.AudioEffects;

public final class WriteSettingsItemClickListener implements AdapterView.OnItemClickListener {

    public final AudioEffects audioEffectsActivity;
    public final AutoCompleteTextView autoCompleteTextView;

    public WriteSettingsItemClickListener(AudioEffects audioEffectsActivity, AutoCompleteTextView autoCompleteTextView) {
        this.audioEffectsActivity = audioEffectsActivity;
        this.autoCompleteTextView = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AudioEffects audioEffects = audioEffectsActivity;
        AutoCompleteTextView dropdown = autoCompleteTextView;

        // The choice is stored before the permission check, so it is kept even when the permission
        // dialog is shown.
        audioEffects.ringtoneType = position;
        // Position 0 never triggers the check. SDK_INT is tested before Settings.System.canWrite,
        // which exists only from API 23, so below 23 no dialog is shown.
        if (position != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(audioEffects)) {
            MediaUtils.showSettingsPermissionDialog(audioEffects, dropdown);
        }
    }
}
