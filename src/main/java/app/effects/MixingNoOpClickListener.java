/*
 * Click listener that ignores every click, shared through one static instance.
 */
package app.effects;

import android.view.View;

public final class MixingNoOpClickListener implements View.OnClickListener {

    public static final MixingNoOpClickListener instance = new MixingNoOpClickListener();

    @Override
    public void onClick(View v) {
        // No-op: intentionally does nothing
    }
}
