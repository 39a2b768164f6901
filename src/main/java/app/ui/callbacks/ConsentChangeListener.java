/*
 * Reacts to a change in personal-data consent by loading the consent dialog again whenever the
 * activity's PersonalInfoManager says one should be shown. Showing happens later in
 * ConsentDialogCallback, so loading and showing are split across two callbacks. The old status,
 * the new status and the collect flag are not read.
 */
package app.ui.callbacks;

import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

public final class ConsentChangeListener implements ConsentStatusChangeListener {

    public final MusicPlayerActivity activity;

    public ConsentChangeListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
        PersonalInfoManager personalInfoManager = activity.personalInfoManager;
        // The manager is read from the activity at each change; if it is null, nothing is loaded.
        if (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
            personalInfoManager.loadConsentDialog(new ConsentDialogCallback(activity));
        }
    }
}
