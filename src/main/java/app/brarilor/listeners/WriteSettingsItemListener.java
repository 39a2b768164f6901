/*
 * Records which dropdown entry was picked in changer.selectedIndex. For any entry other than the
 * first, it asks for permission to write system settings through
 * MediaUtils.showSettingsPermissionDialog when the app does not yet hold it.
 */
package app.brarilor.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import app.util.MediaUtils;

public final class WriteSettingsItemListener implements AdapterView.OnItemClickListener {
    public final ProBrariLor changer;
    public final AutoCompleteTextView dropdown;

    public WriteSettingsItemListener(ProBrariLor changer, AutoCompleteTextView dropdown) {
        this.changer = changer;
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ProBrariLor changer = this.changer;
        AutoCompleteTextView dropdown = this.dropdown;
        changer.selectedIndex = i;
        // Settings.System.canWrite exists only from API 23, so older devices skip the check, and
        // position 0 never opens the dialog.
        if (i != 0 && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(changer)) {
            MediaUtils.showSettingsPermissionDialog(changer, dropdown);
        }
    }
}
