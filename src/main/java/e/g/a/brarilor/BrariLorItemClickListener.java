/*
 * Records the chosen output format position. For any choice but the first, on Android 6.0 or
 * later, it opens the settings permission dialog if the app may not write system settings.
 */
package e.g.a.brarilor;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.speed_changer.BrariLor;

import app.util.MediaUtils;

/**
 * Handles the output format dropdown selection in BrariLor.
 */
public final class BrariLorItemClickListener implements AdapterView.OnItemClickListener {

    public final BrariLor brariLor;
    public final AutoCompleteTextView autoCompleteView;

    public BrariLorItemClickListener(BrariLor brariLor,
                                         AutoCompleteTextView autoCompleteView) {
        this.brariLor = brariLor;
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {
        brariLor.saveAsPosition = position;
        // The first entry needs no system-settings write access. The check is skipped below API
        // 23, because Settings.System.canWrite exists only from that level.
        if (position != 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.System.canWrite(brariLor)) {
            MediaUtils.showSettingsPermissionDialog(brariLor, autoCompleteView);
        }
    }
}
