/*
 * Tap handler for RecorderDialog's restart button: stops recording or playback, deletes the file
 * at filePath, and puts the UI and both counters back to their starting state.
 */
package app.recorder2;

import android.view.View;

import com.ob.audip.R;

import app.util.MediaUtils;

public final class RestartClickListener implements View.OnClickListener {
    public final RecorderDialog fragment;

    public RestartClickListener(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void onClick(View view) {
        RecorderDialog recorderDialog = this.fragment;
        if (recorderDialog.recording) {
            recorderDialog.stopRecording();
        } else if (recorderDialog.isPlaybackActive()) {
            recorderDialog.stopPlayback();
        }
        // Always runs, even when only playback was stopped above.
        recorderDialog.stopRecording();
        MediaUtils.deleteFile(recorderDialog.filePath);
        // 8 is View.GONE, so the indicator takes no layout space, unlike the status and buttons,
        // which are set INVISIBLE (4).
        recorderDialog.indicator.setVisibility(8);
        recorderDialog.statusText.setVisibility(4);
        recorderDialog.restartButton.setVisibility(4);
        recorderDialog.playButton.setVisibility(4);
        recorderDialog.recordButton.setImageResource(R.drawable.aar_ic_rec);
        recorderDialog.bottomBar.setBackgroundColor(recorderDialog.getResources().getColor(R.color.colorAccent));
        recorderDialog.timerText.setText(R.string._00_00_00);
        recorderDialog.playSeconds = 0;
        recorderDialog.elapsedSeconds = 0;
    }
}
