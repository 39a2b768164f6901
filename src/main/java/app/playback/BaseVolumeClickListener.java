/*
 * Opens the system volume panel for the music stream when the host's volume button is clicked;
 * ADJUST_SAME leaves the level unchanged and FLAG_SHOW_UI only shows the slider.
 */
package app.playback;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.baseactivity.BaseActivitySuper;

/**
 * Volume-button listener for {@link BaseActivitySuper}: shows the system music volume panel.
 */
public final class BaseVolumeClickListener implements View.OnClickListener {

    public final BaseActivitySuper activity;

    public BaseVolumeClickListener(BaseActivitySuper activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final AudioManager audioManager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The click does nothing when getSystemService returns null.
        if (audioManager == null) return;
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }
}
