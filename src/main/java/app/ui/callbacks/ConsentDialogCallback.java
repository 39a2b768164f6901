/*
 * Second half of the consent flow. Once a load started by ConsentChangeListener or
 * MoPubInitListener completes, it shows the dialog through the activity's PersonalInfoManager,
 * which is re-read at that moment. A failed load is ignored, so no dialog appears and nothing
 * retries.
 */
package app.ui.callbacks;

import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

public class ConsentDialogCallback implements ConsentDialogListener {
    public final MusicPlayerActivity activity;

    public ConsentDialogCallback(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentDialogLoaded() {
        // Show the consent dialog on onConsentDialogLoaded() callback only
        PersonalInfoManager personalInfoManager = this.activity.personalInfoManager;
        if (personalInfoManager != null) {
            personalInfoManager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(final MoPubErrorCode errorCode) {
    }
}
