/*
 * Runs when the ad SDK finishes initializing. It loads the consent dialog if one is due and loads
 * an ad into adContainer when ads should show. It then marks the SDK as initialized in AppState
 * and runs any ad load that was left pending.
 */
package app.main;

import com.welronor.bravevel.MainActivity;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

import app.main.config.AppState;
import app.util.MediaUtils;
import timber.log.Timber;

public final class SdkInitFinishedListener implements SdkInitializationListener {
    public final MainActivity activity;
    public SdkInitFinishedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public final void onInitializationFinished() {
        Timber.d("MoPub on Initialization Finished", new Object[0]);
        PersonalInfoManager manager = this.activity.personalInfoManager;
        // The manager may be null, and in that case the consent step is skipped without an error.
        if (manager != null && manager.shouldShowConsentDialog()) {
            this.activity.personalInfoManager.loadConsentDialog(new ConsentDialogShowListener(this.activity));
        }
        if (MediaUtils.shouldShowAds(this.activity)) {
            this.activity.loadAd(this.activity, "YOUR_AD_UNIT_ID", this.activity.adContainer);
        }
        // The flag is set before the pending check, so loadPendingAd already sees the SDK as
        // initialized.
        AppState.moPubInitialized = true;
        if (AppState.adLoadPending) {
            this.activity.loadPendingAd();
        }
    }
}
