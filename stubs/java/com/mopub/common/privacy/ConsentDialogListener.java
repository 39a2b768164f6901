package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

// Stand-in for the MoPub SDK's consent-dialog callback (the ad network can't be reached here).
public interface ConsentDialogListener {
    void onConsentDialogLoaded();

    void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
