package com.mopub.common.privacy;

// Stand-in for the MoPub SDK's consent states (the ad network can't be reached here).
public enum ConsentStatus {
    EXPLICIT_YES,
    EXPLICIT_NO,
    UNKNOWN
}
