/*
 * Runnable that sets the activity's interactionEnabled flag to true; the preset click listeners
 * ignore clicks while that flag is false.
 */
package app.bravevel.effect.listeners;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class EnableInteractionRunnable implements Runnable {
    public final AddSongEffect activity;

    public EnableInteractionRunnable(AddSongEffect addSongEffect) {
        this.activity = addSongEffect;
    }

    @Override
    public final void run() {
        this.activity.interactionEnabled = true;
    }
}
