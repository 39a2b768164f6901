/*
 * Opens a fixed web page through MediaUtils.openUrl when its view is clicked, passing the settings
 * activity as the context.
 */
package app.settings.listeners;

import android.view.View;

import com.welronor.bravevel.setting.SettingActivity;

import app.util.MediaUtils;

public final class GamezopLinkListener implements View.OnClickListener {

    private final SettingActivity activity;

    public GamezopLinkListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.openUrl("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", activity);
    }
}
