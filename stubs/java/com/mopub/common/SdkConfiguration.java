package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

// Stand-in for the MoPub SDK's configuration (the ad network can't be reached here): holds the
// ad unit and log level.
public class SdkConfiguration {

    private final String adUnitId;
    private final MoPubLog.LogLevel logLevel;

    private SdkConfiguration(String adUnitId, MoPubLog.LogLevel logLevel) {
        this.adUnitId = adUnitId;
        this.logLevel = logLevel;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.INFO;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, logLevel);
        }
    }
}
