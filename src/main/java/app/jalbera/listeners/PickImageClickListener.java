/*
 * If audio is playing, it is paused first by clicking the player's own play button, which toggles
 * it, so the image picker never opens over playing audio.
 */
package app.jalbera.listeners;

import android.view.View;

import com.welronor.bravevel.jalbera.JalbeRa;

/**
 * Asks for the still image of the video.
 */
public final class PickImageClickListener implements View.OnClickListener {

    public final JalbeRa activity;

    public PickImageClickListener(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.playButton.performClick();
        }
        activity.pickImage();
    }
}
