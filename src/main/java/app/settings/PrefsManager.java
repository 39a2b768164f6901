package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the app's default SharedPreferences.
 */
public class PrefsManager {

    public SharedPreferences prefs;

    public static PrefsManager instance;


    public PrefsManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }



    public int getInt(String key, int i_noValue) {
        return prefs.getInt(key, i_noValue);
    }

    /**
     * apply() writes asynchronously, so a read right after sees the in-memory value but the disk
     * write may lag.
     */
    public void putInt2(String key, int i_value) {
        prefs.edit().putInt(key,i_value).apply();
    }
}
