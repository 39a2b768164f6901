/*
 * Handles the reset button. It does nothing while a task runs or processing is flagged. With no
 * edits to undo it shows a toast. Otherwise it stops playback and asks for confirmation, and OK
 * runs RunOnUiClickListener.
 */
package app.trim.listeners2;

import androidx.appcompat.app.AlertDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import java.util.Locale;

import app.text.StringHelper;

public final class ResetConfirmListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public ResetConfirmListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave singleWave = activity;
        if (singleWave.runningTask == null && !singleWave.isProcessing) {
            // Index 0 with at most one history entry means only the original audio exists, so
            // there is nothing to discard.
            if (singleWave.currentIndex == 0 && singleWave.editHistory.size() <= 1) {
                StringHelper.showSingleWaveToast(singleWave, R.string.no_to_reset, singleWave, Toast.LENGTH_SHORT);
            } else {
                // Playback is stopped before the dialog so audio does not keep running behind the
                // warning.
                activity.stopPlayback();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View view2 = layoutInflater.inflate(R.layout.delete_confirmation, null);
                TextView title = view2.findViewById(R.id.title);
                title.setText(R.string.warning);
                TextView textView = view2.findViewById(R.id.deleteLabel);
                alertDialogBuilder.setView(view2);
                // The "%s" format with Locale.US inserts the discard message unchanged.
                textView.setText(String.format(Locale.US, "%s", activity.getString(R.string.edit_discard_msg)));
                alertDialogBuilder.setNegativeButton(R.string.cancel, NoOpDialogCancelListener.instance);
                alertDialogBuilder.setPositiveButton(R.string.ok, new RunOnUiClickListener(activity));
                alertDialogBuilder.create().show();
            }
        }
    }
}
