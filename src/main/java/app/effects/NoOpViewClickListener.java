/*
 * A view click handler whose only action is reading MixingActivity.DEFAULT_STATE, held as one
 * static instance for reuse.
 */
package app.effects;

import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;

public final class NoOpViewClickListener implements View.OnClickListener {
    public static final NoOpViewClickListener instance = new NoOpViewClickListener();

    public final void onClick(View view) {
        int state = MixingActivity.DEFAULT_STATE;
    }
}
