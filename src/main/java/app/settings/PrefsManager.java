/*
 * Lazily created static wrapper around the app's default SharedPreferences. It reads and writes
 * integer keys and exposes the start-page setting and the index of the last shown page.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {

    public SharedPreferences prefs;

    public static PrefsManager instance;


    /**
     * The instance is built from the application context, so the shared object does not keep an
     * activity alive.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context.getApplicationContext());
        }
        return instance;
    }

    public PrefsManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }



    public int getInt(String key, int i_noValue) {
        return prefs.getInt(key, i_noValue);
    }

    /**
     * apply makes the new value readable through getInt at once, while the write to disk happens
     * in the background.
     */
    public void putInt2(String key, int i_value) {
        prefs.edit().putInt(key,i_value).apply();
    }

    /**
     * The tab the music player opens on, as the settings' list value: "-1" is the last tab shown.
     */
    public String getStartPage() {
        return prefs.getString("pref_key_start_page", "0");
    }

    /**
     * Returns 0 until setLastPage has stored a value.
     */
    public int getLastPage() {
        return getInt("pref_key_last_page", 0);
    }

    public void setLastPage(int page) {
        putInt2("pref_key_last_page", page);
    }
}
