/*
 * Clicking opens the system volume panel for the music stream and leaves the level as it is,
 * because ADJUST_SAME makes no change and FLAG_SHOW_UI shows the panel.
 */
package app.welvano.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class VideoMp3VolumeClickListener implements View.OnClickListener {
    public final VideoMp3Activity activity;

    public VideoMp3VolumeClickListener(VideoMp3Activity activity) {
        this.activity  = activity;
    }

    @Override
    public final void onClick(View v) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // If getSystemService yields null, the click has no effect.
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }
}
