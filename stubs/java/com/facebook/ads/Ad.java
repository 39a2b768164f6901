package com.facebook.ads;

// Stand-in for Facebook Audience Network's ad type (the ad network can't be reached here).
public interface Ad {
}
