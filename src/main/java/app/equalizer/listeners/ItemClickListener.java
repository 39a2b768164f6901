/*
 * Records the chosen dropdown position on the equalizer and, for any position but the first, asks
 * for the system write-settings permission when the app lacks it.
 */
package app.equalizer.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.equalizer.ProEqualizer;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final ProEqualizer equalizer;
    public final AutoCompleteTextView dropdown;

    public ItemClickListener(ProEqualizer equalizer, AutoCompleteTextView dropdown) {
        this.equalizer = equalizer;
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        equalizer.selectedOption = i;
        // The version check guards Settings.System.canWrite, which exists only from Android M;
        // position 0 never opens the dialog, and selectedOption is stored whatever the outcome.
        if (i != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(equalizer))
            MediaUtils.showSettingsPermissionDialog(equalizer, dropdown);
    }
}
