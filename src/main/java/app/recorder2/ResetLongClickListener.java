/*
 * Long-press reset for RecorderDialog: stops recording or playback, hides the indicator, status,
 * restart and play controls, restores the record icon and accent bottom bar, and zeroes the timer
 * and both counters. The file at filePath stays on disk.
 */
package app.recorder2;

import android.view.View;

import com.ob.audip.R;

public final class ResetLongClickListener implements View.OnLongClickListener {
    public final RecorderDialog fragment;

    public ResetLongClickListener(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecorderDialog recorderDialog = this.fragment;
        if (recorderDialog.recording) {
            recorderDialog.stopRecording();
        } else if (recorderDialog.isPlaybackActive()) {
            recorderDialog.stopPlayback();
        }
        // Runs even when only playback was stopped above, so the recording stop always happens.
        recorderDialog.stopRecording();
        // 4 is View.INVISIBLE, so the hidden views keep their layout space.
        recorderDialog.indicator.setVisibility(4);
        recorderDialog.statusText.setVisibility(4);
        recorderDialog.restartButton.setVisibility(4);
        recorderDialog.playButton.setVisibility(4);
        recorderDialog.recordButton.setImageResource(R.drawable.aar_ic_rec);
        recorderDialog.bottomBar.setBackgroundColor(recorderDialog.getResources().getColor(R.color.colorAccent));
        recorderDialog.timerText.setText(R.string._00_00_00);
        recorderDialog.playSeconds = 0;
        recorderDialog.elapsedSeconds = 0;
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
