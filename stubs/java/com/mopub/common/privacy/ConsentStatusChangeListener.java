package com.mopub.common.privacy;

// Stand-in for the MoPub SDK's consent-change callback (the ad network can't be reached here):
// the stand-in's consent never changes, so it is never called.
public interface ConsentStatusChangeListener {
    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
                              boolean canCollectPersonalInformation);
}
