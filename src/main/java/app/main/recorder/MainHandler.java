/*
 * Holds one Handler bound to the main looper, so any thread can post work to the UI thread through
 * it.
 */
package app.main.recorder;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
}
