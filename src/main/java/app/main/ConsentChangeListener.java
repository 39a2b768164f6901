/*
 * Reacts to any consent status change from the MoPub privacy manager by loading the consent dialog
 * whenever the activity's manager says one should be shown; ConsentDialogShowListener then shows
 * it once it has loaded.
 */
package app.main;

import com.welronor.bravevel.MainActivity;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;

public final class ConsentChangeListener implements ConsentStatusChangeListener {
    public final MainActivity activity;

    public ConsentChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentStateChange(final ConsentStatus s, final ConsentStatus s2, final boolean b) {
        final MainActivity mainActivity = this.activity;
        // All three arguments are ignored; with a null manager field nothing happens.
        if (mainActivity.personalInfoManager != null && mainActivity.personalInfoManager.shouldShowConsentDialog()) {
            mainActivity.personalInfoManager.loadConsentDialog(new ConsentDialogShowListener(mainActivity));
        }
    }
}
