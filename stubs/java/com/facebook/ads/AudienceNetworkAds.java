package com.facebook.ads;

import android.content.Context;

// Stand-in for Facebook Audience Network's start-up call (the ad network can't be reached here):
// does nothing.
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
