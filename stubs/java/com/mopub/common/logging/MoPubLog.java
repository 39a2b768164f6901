package com.mopub.common.logging;

// Stand-in for the MoPub SDK's log settings (the ad network can't be reached here): the level is
// taken and not used.
public class MoPubLog {

    public enum LogLevel {
        INFO
    }
}
