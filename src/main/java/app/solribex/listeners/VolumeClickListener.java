/*
 * On tap, shows the system volume panel for media playback without changing the level.
 */
package app.solribex.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.video_gif.SolriBexActivity;

public final  class VolumeClickListener implements View.OnClickListener {
    public final SolriBexActivity activity;

    public VolumeClickListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // 3 is STREAM_MUSIC, 0 is ADJUST_SAME and 1 is FLAG_SHOW_UI, so the level stays the
            // same and only the panel appears.
            audioManager.adjustStreamVolume(3, 0, 1);
        }
    }
}
