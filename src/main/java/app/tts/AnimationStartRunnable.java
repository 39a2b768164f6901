/*
 * Replaces the activity's play button image with the avd_anim drawable, loaded with no theme; as a
 * Runnable it can be posted to the UI thread, where views are changed.
 */
package app.tts;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class AnimationStartRunnable implements Runnable {
    public final TextToSpeechClass activity;

    public AnimationStartRunnable(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.avd_anim, null));
    }
}
