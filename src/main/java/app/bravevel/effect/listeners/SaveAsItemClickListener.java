/*
 * Item listener for the save-as dropdown. It stores the picked position in saveAsIndex, and for
 * any position but 0 it asks through MediaUtils for permission to write system settings when the
 * app lacks it.
 */
package app.bravevel.effect.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class SaveAsItemClickListener implements AdapterView.OnItemClickListener {
    public final AddSongEffect activity;
    public final AutoCompleteTextView dropdownView;

    public SaveAsItemClickListener(AddSongEffect addSongEffect, AutoCompleteTextView autoCompleteTextView) {
        this.activity = addSongEffect;
        this.dropdownView = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        AddSongEffect addSongEffect = this.activity;
        AutoCompleteTextView dropdown = this.dropdownView;
        // The position is stored before the permission check, so the choice is kept even when the
        // permission dialog opens.
        addSongEffect.saveAsIndex = position;

        // Any type other than the first needs permission to write system settings
        if (position != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(addSongEffect)) {
            // Reached only on API 23 or later, where Settings.System.canWrite exists.
            MediaUtils.showSettingsPermissionDialog(addSongEffect, dropdown);
        }
    }
}
