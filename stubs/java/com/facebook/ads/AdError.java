package com.facebook.ads;

// Stand-in for Facebook Audience Network's load error (the ad network can't be reached here): the
// stand-in answers NO_FILL.
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
