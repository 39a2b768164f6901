package com.mopub.mobileads;

// Stand-in for the MoPub SDK's error codes (the ad network can't be reached here): the codes the
// stand-in answers with.
public enum MoPubErrorCode {
    NETWORK_NO_FILL,
    GDPR_DOES_NOT_APPLY
}
