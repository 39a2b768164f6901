/*
 * Connects the seek bar to the mixing screen's video: dragging only updates the shown progress,
 * and the video itself seeks when the touch ends.
 */
package app.ui.videomix;

import android.widget.SeekBar;
import android.widget.VideoView;

import com.welronor.bravevel.video_mixing.VideoMixing;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoMixing mixing;

    public SeekBarListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user count, not programmatic ones; progress is in seconds, so
        // 12 becomes 12000 ms.
        if (z) {
            this.mixing.updateProgress(seekBar.getProgress() * 1000);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.mixing.onSeekStarted();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        VideoView videoView = this.mixing.videoView;
        // With a null videoView neither the seek nor onSeekStopped happens, though onSeekStarted
        // has already run.
        if (videoView != null) {
            videoView.seekTo(seekBar.getProgress() * 1000);
            this.mixing.onSeekStopped();
        }
    }
}
