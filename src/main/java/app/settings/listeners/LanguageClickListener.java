/*
 * Shows the language picker dialog fragment under the tag language_dialog when clicked.
 */
package app.settings.listeners;

import android.view.View;

import com.welronor.bravevel.setting.SettingActivity;

import androidx.fragment.app.FragmentTransaction;

import app.audio.effect.listener.LanguageDialogFragment;
import app.util.MediaUtils;

public final class LanguageClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    public LanguageClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The same tag goes to the helper and to show. Any Throwable thrown while preparing or
            // showing is caught, so a failed click leaves the screen unchanged and does not crash
            // the activity.
            FragmentTransaction fragmentManager = MediaUtils.prepareFragmentTransaction(activity, "language_dialog");
            new LanguageDialogFragment().show(fragmentManager, "language_dialog");
        } catch (Throwable t) {
            boolean debug = MediaUtils.isDebug;
        }
    }
}
