package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

// Click listener whose only work is a read of a static field of the activity.
public final class NoopClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance, so one listener can be attached to any number of views.
     */
    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public void onClick(View v) {
        // The value read is discarded; a click changes no state.
        int value = MixingAddSongSimple.staticCounter;
    }
}
