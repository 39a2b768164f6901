/*
 * Shared view click handler: each click reads EffectState.mode into a local and does nothing else.
 */
package app.audio.effect.listener;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {
    public static final NoOpViewClickListener INSTANCE = new NoOpViewClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = EffectState.mode;
    }
}
