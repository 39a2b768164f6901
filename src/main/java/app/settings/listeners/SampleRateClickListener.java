/*
 * Turns a sample-rate list position into a rate string, sets MediaLibrary.sampleRate and saves the
 * string under sampleRateFlag with commit.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.setting.SettingActivity;

import app.util.AppPreferences;

import app.audio.lookup.MediaLibrary;

public final class SampleRateClickListener implements AdapterView.OnItemClickListener {

    private final SettingActivity activity;

    public SampleRateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppPreferences appPreferences = activity.appPreferences;
        String sampleRate;
        // Position 0 gives 48000 and position 2 gives 32000; position 1 and any other position
        // fall through to 44100, so position 5 yields 44100.
        if (position == 0) {
            sampleRate = "48000";
        } else if (position == 2) {
            sampleRate = "32000";
        } else {
            sampleRate = "44100";
        }
        MediaLibrary.sampleRate = sampleRate;
        appPreferences.editor.putString("sampleRateFlag", sampleRate).commit();
    }
}
