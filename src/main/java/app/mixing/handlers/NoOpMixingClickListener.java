/*
 * Singleton click listener with an empty body, for a view that needs a listener but whose clicks
 * must have no effect.
 */
package app.mixing.handlers;

import android.view.View;

public final class NoOpMixingClickListener implements View.OnClickListener {

    public static final NoOpMixingClickListener instance = new NoOpMixingClickListener();

    private NoOpMixingClickListener() {
    }

    @Override
    public void onClick(View v) {
        // Intentionally does nothing.
    }
}
