/*
 * Handles a tap on the equalizer preference by opening the equalizer through DialogUtils with the
 * fragment's activity and the value 100, then returns true to report the click as handled.
 */
package app.settings2;

import androidx.preference.Preference;

import app.util2.DialogUtils;
public final class EqualizerClickListener implements Preference.OnPreferenceClickListener
    {
    public final SettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DialogUtils.openEqualizer(fragment.getActivity(), 100);
        return true;
    }

    public EqualizerClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
