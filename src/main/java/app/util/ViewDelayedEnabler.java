package app.util;

import android.view.View;

/**
 * Enables a view again once the UI thread gets to it, so a second tap in between is ignored.
 */
public final class ViewDelayedEnabler implements Runnable {
    public final View view;

    public ViewDelayedEnabler(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
