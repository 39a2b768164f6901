/*
 * Opens the add-silence dialog for the current selection, but only when no overlay is showing,
 * nothing is processing and the selection is narrower than the whole track. The dialog's three
 * switches write silenceAtCursor, silenceAtStart and silenceAtEnd on the activity through their
 * listeners, and its seek bar edits silenceDuration. The activity therefore holds every choice
 * that the OK handler, TrimSilenceClickListener, works from.
 */
package app.trim.listeners2;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class AddSilenceClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public AddSilenceClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {

        TrimActivitySingleWave trimActivitySingleWave = activity;
        if (trimActivitySingleWave.activeOverlay == null && !trimActivitySingleWave.isProcessing) {
            // Start 0 with end equal to duration means the whole track is selected. For example,
            // start 0, end 60000 and duration 60000 only shows the toast and opens no dialog.
            if (trimActivitySingleWave.startTime == 0 && trimActivitySingleWave.endTime == trimActivitySingleWave.duration) {
                Toast.makeText(trimActivitySingleWave, R.string.select_range, Toast.LENGTH_SHORT).show();
                return;
            }

            trimActivitySingleWave.stopPlayback();
            // The flags are reset to at-cursor mode before the switches are built, so the dialog
            // opens in that mode rather than with the last choice.
            trimActivitySingleWave.silenceAtCursor = true;
            trimActivitySingleWave.silenceAtStart = false;
            trimActivitySingleWave.silenceAtEnd = false;

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(trimActivitySingleWave);
            View inflate = trimActivitySingleWave.getLayoutInflater().inflate(R.layout.add_silence_trim_dialog, null);
            alertDialogBuilder.setView(inflate);
            SwitchMaterial silenceDuration_switch = (SwitchMaterial) inflate.findViewById(R.id.silenceDuration_switch);
            silenceDuration_switch.setText(trimActivitySingleWave.getString(R.string.add_silence_at) + " " + MediaUtils.formatTimeWithMillis(trimActivitySingleWave.startTime));
            SwitchMaterial silenceStart_switch = (SwitchMaterial) inflate.findViewById(R.id.silenceStart_switch);
            // Each switch gets its initial state before its listener is attached, so setting that
            // state does not run the listener.
            silenceStart_switch.setChecked(trimActivitySingleWave.silenceAtStart);
            // Turning the start switch on unchecks the at-cursor switch passed in here.
            silenceStart_switch.setOnCheckedChangeListener(new SilenceStartCheckedListener(activity, silenceDuration_switch));
            SwitchMaterial silenceEnd_switch = (SwitchMaterial) inflate.findViewById(R.id.silenceEnd_switch);
            silenceEnd_switch.setChecked(trimActivitySingleWave.silenceAtEnd);
            SeekBar silence_duration_end_seek = (SeekBar) inflate.findViewById(R.id.silence_duration_end_seek);
            TextView textView = (TextView) inflate.findViewById(R.id.silence_duration_end_text);
            silenceEnd_switch.setOnCheckedChangeListener(new SilenceEndCheckedListener(activity, silenceDuration_switch));
            silenceDuration_switch.setChecked(trimActivitySingleWave.silenceAtCursor);
            silenceDuration_switch.setOnCheckedChangeListener(new SwitchCheckListener(trimActivitySingleWave, silenceStart_switch, silenceEnd_switch));
            StringHelper.appendAndSetText(new StringBuilder().append(""), trimActivitySingleWave.silenceDuration, textView);
            silence_duration_end_seek.setProgress(trimActivitySingleWave.silenceDuration);
            silence_duration_end_seek.setOnSeekBarChangeListener(new SeekBarProgressListener(trimActivitySingleWave, textView));
            // Cancel only closes the dialog. Because of setCancelable(false) below, back presses
            // and outside touches do not dismiss it, so its buttons are the only way out.
            alertDialogBuilder.setNeutralButton(R.string.cancel, NoOpClickListenerTwo.INSTANCE);
            alertDialogBuilder.setPositiveButton(R.string.ok, new TrimSilenceClickListener(activity));
            alertDialogBuilder.setCancelable(false);
            DialogUtils.showDialog(alertDialogBuilder);

        }
    }
}
