/*
 * A single shared click listener, kept in INSTANCE, whose handler changes no state of the activity
 * or the clicked view.
 */
package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        final int value = AddSongEffect.staticState;
    }
}
