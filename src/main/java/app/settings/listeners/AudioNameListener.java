/*
 * Maps the audio-name radio choice to the shared MediaLibrary.showSongTitle flag and saves it as
 * audio_name: true for song title, false for display name.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.setting.SettingActivity;
import com.ob.audip.R;

import app.util.AppPreferences;

import app.audio.lookup.MediaLibrary;

public final class AudioNameListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingActivity activity;


    public AudioNameListener(SettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity a = activity;
        AppPreferences appPreferences = a.appPreferences;
        // Any other checked id, such as -1 when the group is cleared, changes neither the flag nor
        // the stored value.
        if (checkedId == R.id.song_title) {
            MediaLibrary.showSongTitle = true;
            appPreferences.editor.putBoolean("audio_name", true).commit();
        } else if (checkedId == R.id.displayName) {
            MediaLibrary.showSongTitle = false;
            appPreferences.editor.putBoolean("audio_name", false).commit();
        }

    }
}
