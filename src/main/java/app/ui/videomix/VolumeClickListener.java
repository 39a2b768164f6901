/*
 * Shows the system volume panel for the music stream without changing its level when the view is
 * clicked.
 */
package app.ui.videomix;

import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.video_mixing.VideoMixing;

public final class VolumeClickListener implements View.OnClickListener {
    public final VideoMixing mixing;

    public VolumeClickListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioManager audioManager = (AudioManager) this.mixing.getSystemService("audio");
        if (audioManager != null) {
            // The arguments are STREAM_MUSIC, ADJUST_SAME and FLAG_SHOW_UI, so only the panel
            // appears.
            audioManager.adjustStreamVolume(3, 0, 1);
        }
    }
}
