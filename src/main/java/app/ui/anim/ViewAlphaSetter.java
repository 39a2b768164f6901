/*
 * Shared, stateless setter that applies the given float as the view's alpha, where 0 is fully
 * transparent and 1 opaque.
 */
package app.ui.anim;

import android.view.View;

public final class ViewAlphaSetter implements b.a.a.k.a<View> {
    public static final ViewAlphaSetter INSTANCE = new ViewAlphaSetter();

    @Override
    public final void a(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
