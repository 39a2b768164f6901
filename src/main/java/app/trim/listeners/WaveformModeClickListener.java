package app.trim.listeners;

import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

/**
 * Handles clicks on the mode button. Advances the display mode [0..11]
 * unless a task is pending or processing is active, then applies the change via
 * {@link TrimActivityDoubleWave#applyDisplayMode}.
 */
public final class WaveformModeClickListener implements View.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public WaveformModeClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave act = activity;
        // A click is ignored while a task is pending or processing runs, so the mode cannot change
        // mid-operation.
        if (act.currentTask == null && !act.isProcessing) {
            act.displayMode++;
            // Wraps after the last mode, so 11 is followed by 0; the valid range is 0 through 11.
            if (act.displayMode > 11) {
                act.displayMode = 0;
            }
            act.applyDisplayMode(act.displayMode);
        }
    }
}
