/*
 * Click listener that passes each click to the activity's togglePlayback, so the play or pause
 * state is held in the activity, not here.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

/** Toggles playback. */
public final class PlayControlClickListener implements View.OnClickListener {

    private final MixingAddSongSimple activity;

    public PlayControlClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}
