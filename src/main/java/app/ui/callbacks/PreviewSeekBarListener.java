/*
 * Turns user drags on the preview seek bar into seeks on the MusicService held in
 * PlaybackController's static field. Progress changes with fromUser false are ignored, as are
 * touch start and touch stop. The activity argument is not kept.
 */
package app.ui.callbacks;

import android.widget.SeekBar;

import com.welronor.musicplayer.activities.MusicPreviewActivity;
import com.welronor.musicplayer.playback.MusicService;

import app.notification.PlaybackController;

public class PreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public PreviewSeekBarListener(MusicPreviewActivity activity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // progress is in seconds, the service seeks in milliseconds
            long position = progress * 1000;
            MusicService service = PlaybackController.service;
            // With no service, a drag only moves the bar.
            if (service != null) {
                service.seek(position);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


}
