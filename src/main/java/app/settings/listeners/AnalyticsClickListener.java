/*
 * Opens a cancelable dialog with one switch that shows whether analytics is on, based on the
 * activity's preferences. The switch gets matching text and checked state first, and
 * AnalyticsSwitchListener then handles each later toggle.
 */
package app.settings.listeners;

import app.util2.DialogUtils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

public final class AnalyticsClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    public AnalyticsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity a = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setCancelable(true);
        View view = a.getLayoutInflater().inflate(R.layout.analytics_view, null);
        SwitchMaterial toggle = view.findViewById(R.id.analytics_switch);
        // Text and checked state are set before the listener is attached below, so setting up the
        // switch does not trigger a save.
        if (a.appPreferences.isAnalyticsEnabled()) {
            toggle.setText(a.getString(R.string.analytics_is_enabled));
            toggle.setChecked(true);
        } else {
            toggle.setText(a.getString(R.string.analytics_is_disabled));
            toggle.setChecked(false);
        }
        toggle.setOnCheckedChangeListener(new AnalyticsSwitchListener(a, toggle));
        builder.setView(view);
        DialogUtils.showDialog(a, builder);
    }
}
