/*
 * Builds the settings screen from the preferences XML resource and keeps the start-page list's
 * summary showing its selected entry. It also attaches the shared theme change listener and an
 * equalizer click listener that holds this fragment. The fragment listens for shared-preference
 * changes only between onResume and onPause, so summary refreshes happen while the screen is
 * showing. onCreatePreferences must run before any change arrives, because the change handler
 * reads startPagePreference.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ob.audip.R;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_INDEX = 0;
    public ListPreference startPagePreference;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);

        startPagePreference = (ListPreference) findPreference("pref_key_start_page");
        // Sets the summary once at creation, since the change listener only reacts to later edits.
        startPagePreference.setSummary(startPagePreference.getEntry());

        final Preference themePreference = findPreference("pref_key_theme");
        // The theme listener is attached only when the preference is found in the resource.
        if (themePreference != null)
            themePreference.setOnPreferenceChangeListener(ThemeChangeListener.INSTANCE);

        findPreference("pref_key_equalizer").setOnPreferenceClickListener(new EqualizerClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so the fragment receives no
        // change callbacks while paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the start-page key needs handling; other keys fall through to default and change
        // nothing on screen.
        switch (key) {
            case "pref_key_start_page":
                startPagePreference.setSummary(startPagePreference.getEntry());
                break;

            default:
                break;
        } }
}
