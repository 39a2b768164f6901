package com.google.android.play.core.splitcompat;

import android.content.Context;

// Stand-in for Play Core's SplitCompat (the Play Store can't be reached here): this build has no
// split APKs, so there is nothing to add to the context; answers true.
public class SplitCompat {

    public static boolean installActivity(Context context) {
        return true;
    }
}
