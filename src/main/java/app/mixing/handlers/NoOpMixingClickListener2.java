/*
 * Singleton click listener that ignores clicks; the private constructor keeps the shared instance
 * as the only object.
 */
package app.mixing.handlers;

import android.view.View;

public final class NoOpMixingClickListener2 implements View.OnClickListener {

    public static final NoOpMixingClickListener2 instance = new NoOpMixingClickListener2();

    private NoOpMixingClickListener2() {
    }

    @Override
    public void onClick(View v) {
        // Intentionally does nothing.
    }
}
