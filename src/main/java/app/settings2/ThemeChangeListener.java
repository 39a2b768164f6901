/*
 * Shared, stateless listener that accepts every theme preference change by returning true, so each
 * new value is stored.
 */
package app.settings2;

import androidx.preference.Preference;

public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public static final ThemeChangeListener INSTANCE = new ThemeChangeListener();

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
