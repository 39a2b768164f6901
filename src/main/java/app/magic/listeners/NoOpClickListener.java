/*
 * A stateless view click listener that ignores every click; INSTANCE can be shared by any number
 * of views.
 */
package app.magic.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    @Override
    public final void onClick(View v) { /* intentionally empty */ }
}
