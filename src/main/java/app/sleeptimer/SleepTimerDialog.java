/*
 * Shows a dialog with hours, minutes and seconds fields for the sleep timer obtained from
 * PlaybackController. The dialog registers itself as a tick listener while it exists, so its
 * fields show the live countdown and are locked while the timer runs. Start parses the fields and
 * restarts the timer. Reset cancels the timer and reports zero, which unlocks the fields again.
 */
package app.sleeptimer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ob.audip.R;

import app.notification.PlaybackController;
import app.ui.binding.LayoutSleepTimerDialogBinding;

public class SleepTimerDialog extends DialogFragment implements SleepTimer.TickListener {

    public LayoutSleepTimerDialogBinding binding;

    /**
     * True means no countdown is running; this flag also blocks Start while a countdown is
     * running.
     */
    public boolean inputEnabled = true;

    public final void setInputsEnabled(boolean enabled) {
        // Skips calls that would not change anything, since ticks arrive every second.
        if (enabled == inputEnabled) return;

        inputEnabled = enabled;
        binding.hoursEditText.setEnabled(inputEnabled);
        binding.minutesEditText.setEnabled(inputEnabled);
        binding.secondsEditText.setEnabled(inputEnabled);
    }

    @Override
    public void onTick(long millisRemaining) {
        // A remaining time of 0 means the timer is idle or reset, so editing is allowed again.
        if (millisRemaining == 0)
            setInputsEnabled(true);
        else
            setInputsEnabled(false);

        // For example, 3725000 ms is 3725 s, which becomes 1 hour, 125 s left over, then 2 minutes
        // and 5 seconds.
        long seconds = millisRemaining / 1000;
        final long hours = seconds / 3600;
        seconds = seconds % 3600;
        final long minutes = seconds / 60;
        seconds = seconds % 60;

        binding.hoursEditText.setText(String.valueOf(hours));
        binding.minutesEditText.setText(String.valueOf(minutes));
        binding.secondsEditText.setText(String.valueOf(seconds));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(getContext());
        binding = LayoutSleepTimerDialogBinding.inflate(LayoutInflater.from(getContext()));

        if (PlaybackController.getSleepTimer() != null) {
            SleepTimer sleepTimer = PlaybackController.getSleepTimer();
            sleepTimer.listeners.add(this);
            // Shows the current state at once, instead of waiting up to a second for the next
            // tick.
            onTick(sleepTimer.remainingMillis);
        }

        binding.resetButton.setOnClickListener(v -> {
            SleepTimer sleepTimer = PlaybackController.getSleepTimer();
            if (sleepTimer != null) {
                sleepTimer.timer.cancel();
                // Cancelling alone would leave the fields locked; setting 0 and notifying lets
                // onTick enable them again.
                sleepTimer.remainingMillis = 0;
                sleepTimer.notifyListeners();
            }
        });
        binding.startButton.setOnClickListener(v -> {

            if (!inputEnabled) {
                Toast.makeText(getContext(), R.string.reset_ongoing_timer, Toast.LENGTH_SHORT).show();
                return;
            }

            long millisUntilFinished, hours = 0;
            long minutes = 0;
            long seconds = 0;
            try {
                hours = 60 * 60 * Long.parseLong(binding.hoursEditText.getText().toString());
                minutes = 60 * Long.parseLong(binding.minutesEditText.getText().toString());
                seconds = Long.parseLong(binding.secondsEditText.getText().toString());
            } catch (NumberFormatException e) {
                // the field that failed to parse and the ones after it count as zero
            }

            // For example, 0 h, 2 min and 30 s gives (0 + 120 + 30) * 1000 = 150000 ms.
            millisUntilFinished = (hours + minutes + seconds) * 1000;


            // Empty fields all count as zero and are rejected here, as is any mix of signed
            // entries whose sum is not positive, such as 1 minute and -60 seconds.
            if (millisUntilFinished <= 0) {
                Toast.makeText(getContext(), R.string.set_a_valid_duration, Toast.LENGTH_SHORT).show();
                return;
            }

            if (PlaybackController.getSleepTimer() != null) {
                SleepTimer sleepTimer = PlaybackController.getSleepTimer();
                // Cancelling first removes any pending tick message, so the old and new countdowns
                // do not both deliver ticks.
                sleepTimer.timer.cancel();
                sleepTimer.timer.millisInFuture = (int) (millisUntilFinished);
                sleepTimer.timer.start();
                Toast.makeText(getContext(), R.string.sleep_timer_started, Toast.LENGTH_SHORT).show();
                // The dialog is dismissed only when a timer exists; otherwise it stays open after
                // Start.
                getDialog().dismiss();
            }

        });
        materialAlertDialogBuilder.setView(binding.getRoot());
        return materialAlertDialogBuilder.create();
    }

    @Override
    public void onDestroy() {
        if (PlaybackController.getSleepTimer() != null) {
            // Unregistering stops the timer from calling onTick on this destroyed dialog and its
            // binding.
            PlaybackController.getSleepTimer().listeners.remove(this);
        }
        super.onDestroy();
    }
}
