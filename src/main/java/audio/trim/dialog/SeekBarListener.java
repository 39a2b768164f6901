/*
 * Lets the user scrub the seek bar, whose steps are whole seconds. Touching it pauses the progress
 * loop, dragging shows the dragged time, and releasing seeks the player and restarts the loop.
 */
package audio.trim.dialog;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TrimPlayerDialog owner;

    public SeekBarListener(TrimPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        if (fromUser) {
            TrimPlayerDialog trimPlayerDialog = owner;
            // Steps are seconds but the display takes milliseconds, so step 83 shows 83000 ms.
            // Programmatic changes are skipped because ProgressUpdater already sets the text.
            trimPlayerDialog.updateTimeDisplay(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        TrimPlayerDialog trimPlayerDialog = owner;
        trimPlayerDialog.stopProgressUpdates();
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        TrimPlayerDialog trimPlayerDialog = owner;
        // prepareFailed is set until onPrepared runs, so a release during preparation neither
        // seeks nor restarts the updates.
        if (!trimPlayerDialog.prepareFailed) {
            if (trimPlayerDialog.player != null) {
                trimPlayerDialog.player.seekTo(sb.getProgress() * 1000);
                trimPlayerDialog.startProgressUpdates();
            }
        }
    }
    }
