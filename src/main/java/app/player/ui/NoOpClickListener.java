/*
 * Shared singleton click listener that does nothing; its body only reads a constant and discards
 * it.
 */
package app.player.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        int i = PlayerFragment.DEFAULT_INDEX;
    }
}
