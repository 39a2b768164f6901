/*
 * Turns a bitrate list position into a bitrate string, sets MediaLibrary.outputBitrate and saves
 * the string under bitRateFlag.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.setting.SettingActivity;

import app.util.AppPreferences;

import app.audio.lookup.MediaLibrary;

public final class BitRateClickListener implements AdapterView.OnItemClickListener {

    private final SettingActivity activity;

    public BitRateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppPreferences appPreferences = activity.appPreferences;
        String bitRate;
        // Positions 0 to 2 and 4 to 7 map to fixed values; position 3 and any other index take the
        // default branch, so both 3 and 8 yield 128k.
        switch (position) {
            case 0:
                bitRate = "32k";
                break;
            case 1:
                bitRate = "64k";
                break;
            case 2:
                bitRate = "96k";
                break;
            case 4:
                bitRate = "164k";
                break;
            case 5:
                bitRate = "192k";
                break;
            case 6:
                bitRate = "256k";
                break;
            case 7:
                bitRate = "320k";
                break;
            default:
                bitRate = "128k";
                break;
        }
        // The value is updated in memory as well as in preferences, so later reads of
        // MediaLibrary.outputBitrate see the choice without reloading.
        MediaLibrary.outputBitrate = bitRate;
        appPreferences.editor.putString("bitRateFlag", bitRate).commit();
    }
}
