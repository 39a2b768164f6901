/*
 * Shared view click listener that does nothing, for views that need one set.
 */
package app.trim.listeners2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(View v) {

    }
}
