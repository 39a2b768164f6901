/*
 * Maps the seek bar's progress, read as thousandths, onto the rangeStart..rangeEnd window. While
 * the user drags, only the time label changes. On release the player seeks to the matching
 * position. Seek-bar updates are paused when a drag starts and resumed on release only if the
 * player is playing.
 */
package app.trim.listeners;

import android.widget.SeekBar;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import app.util.MediaUtils;

public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final TrimActivityDoubleWave activity;

    public SeekBarChangeListener(TrimActivityDoubleWave trimActivityDoubleWave) {
        this.activity = trimActivityDoubleWave;
    }

    @Override
    public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
        if(fromUser){   /// show progress while user is busy seeking
            // Example: progress 250 with rangeStart 10000 and rangeEnd 50000 gives 0.25 * 40000 +
            // 10000 = 20000 for the label.
            final double progress = s.getProgress() / 1000d;
            TrimActivityDoubleWave activity=this.activity;
            activity.currentTimeText.setText(MediaUtils.formatDurationLong((long)(progress * (activity.rangeEnd - activity.rangeStart) + activity.rangeStart)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar s) {   ///user started dragging the seek bar
        TrimActivityDoubleWave activity=this.activity;
        // The updates stay paused until onStopTrackingTouch resumes them, and it does so only
        // while the player is playing.
        activity.pauseSeekBarUpdates();
    }

    @Override
    public void onStopTrackingTouch(SeekBar s) {    //user stopped dragging the seek bar so seek playback to that position
        TrimActivityDoubleWave activity=this.activity;

        if(activity.mediaPlayer!=null) {
            final double progress = activity.seekBar.getProgress() / 1000d;
            final double newSeekTime = progress * (activity.rangeEnd - activity.rangeStart) + (activity.rangeStart);
            // Displayed time is the player position plus playbackOffset, so the offset is removed
            // before seekTo, and the double is truncated to an int.
            activity.mediaPlayer.seekTo((int) (newSeekTime- activity.playbackOffset));

            if (activity.mediaPlayer.isPlaying()) {
                activity.resumeSeekBarUpdates();
            }else{
                // When the player is paused, updates stay off, so the label is set here directly
                // to the seek target.
                activity.currentTimeText.setText(MediaUtils.formatDurationLong((long)newSeekTime));
            }
        }

    }
}
