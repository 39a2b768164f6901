/*
 * Click handler that trims the file to the current selection. After the overlay and processing
 * checks, it rejects a whole-track selection, stops playback, prepares the trim command and starts
 * FFmpegWork behind the progress dialog.
 */
package app.trim.listeners2;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.ob.audip.R;

import app.text.StringHelper;

public final class LoopCutClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public LoopCutClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        if (trimActivitySingleWave.activeOverlay == null && !trimActivitySingleWave.isProcessing) {
            if (trimActivitySingleWave.startTime == 0) {
                // A selection starting at 0 counts as the whole track if its end matches either
                // duration or the time of the waveform's last position; both values are checked.
                if (trimActivitySingleWave.endTime == trimActivitySingleWave.duration) {
                    Toast.makeText(trimActivitySingleWave, R.string.select_range, Toast.LENGTH_SHORT).show();
                    return;
                }
                WaveformView waveformView = trimActivitySingleWave.waveformView;
                if (trimActivitySingleWave.endTime == waveformView.positionToMillis(waveformView.maxPosition())) {
                    Toast.makeText(trimActivitySingleWave, R.string.select_range, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            trimActivitySingleWave.stopPlayback();
            // FFmpegWork receives only the activity, so this flag, the prepared command and
            // outputName are all set before it starts.
            trimActivitySingleWave.trimOperation = true;
            trimActivitySingleWave.prepareTrimCommand(true);
            StringBuilder sb = new StringBuilder();
            sb.append("可视裁切_");
            trimActivitySingleWave.outputName = StringHelper.appendSumAndDefault(trimActivitySingleWave.currentIndex, 1, sb);

            trimActivitySingleWave.showProgressDialog();
            TrimActivitySingleWave.FFmpegWork task = new TrimActivitySingleWave.FFmpegWork(trimActivitySingleWave);
            task.execute(new String[0]);
        }
    }
}
