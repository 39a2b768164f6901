/*
 * No-op view click handler; the shared INSTANCE fills any slot that requires a listener.
 */
package app.mixing.handlers;

import android.view.View;

public final class EmptyClickListener implements android.view.View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}
