/*
 * Runs when the ad SDK finishes initializing. It logs the event and, if the activity's
 * PersonalInfoManager exists and asks for consent, starts loading the consent dialog, which
 * ConsentDialogCallback shows when ready. It uses the same check as ConsentChangeListener.
 */
package app.ui.callbacks;

import timber.log.Timber;
import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPubInitListener implements SdkInitializationListener {

    public final MusicPlayerActivity activity;

    public MoPubInitListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationFinished() {
        Timber.d("MoPub on Initialization Finished", new Object[0]);

        PersonalInfoManager personalInfoManager = activity.personalInfoManager;
        if (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
            personalInfoManager.loadConsentDialog(new ConsentDialogCallback(activity));
        }
    }
}
