/*
 * Click listener that closes the settings activity it was built with by calling finish on it.
 */
package app.ui.callbacks;

import android.view.View;

import com.welronor.musicplayer.activities.SettingMusicPlayerActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final SettingMusicPlayerActivity activity;

    public CloseActivityClickListener(SettingMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
