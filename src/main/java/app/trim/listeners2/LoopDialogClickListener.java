/*
 * Opens the loop dialog for the selected range. It ignores clicks while a task is running or
 * processing is on, and shows a toast when the whole track is selected. Otherwise it pauses
 * playback, resets fade settings and loopCount, and shows a dropdown of loop options.
 * ItemSelectListener handles the dropdown choice and LoopAudioClickListener handles OK, both
 * through the shared activity fields.
 */
package app.trim.listeners2;

import androidx.appcompat.app.AlertDialog;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.util2.DialogUtils;
public final class LoopDialogClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public LoopDialogClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrimActivitySingleWave activity = this.activity;
        if (activity.runningTask != null || activity.isProcessing)
            return;
        // A selection running from 0 to duration covers the whole track, so there is no range to
        // loop.
        if (activity.startTime == 0 && activity.endTime == activity.duration) {
            Toast.makeText(activity, R.string.select_range, Toast.LENGTH_SHORT).show();
        } else {
            activity.pausePlayback();
            // Fade settings are reset to "tri" and "in" each time, so choices left over from an
            // earlier dialog do not carry into this one.
            activity.fadeCurve = "tri";
            activity.fadeType = "in";
            AlertDialog.Builder Builder = new AlertDialog.Builder(activity);
            View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_loop, null);
            AutoCompleteTextView autoCompleteTextView = inflate.findViewById(R.id.type_loop);
            ArrayAdapter ArrayAdapter = android.widget.ArrayAdapter.createFromResource(activity, R.array.loop_data, R.layout.dropdown_menu_popup_item);
            autoCompleteTextView.setAdapter(ArrayAdapter);
            Object autoCompleteItem = autoCompleteTextView.getAdapter().getItem(0);
            // loopCount is set to 1 to match item 0, which is shown as the starting text. Passing
            // false to setText keeps the dropdown from filtering on that text.
            activity.loopCount = 1;
            autoCompleteTextView.setText(autoCompleteItem.toString(), false);
            autoCompleteTextView.setOnItemClickListener(new ItemSelectListener(activity));
            Builder.setView(inflate);
            Builder.setPositiveButton(R.string.ok, new LoopAudioClickListener(activity));
            Builder.setNegativeButton(R.string.cancel, CancelDialogClickListener.INSTANCE);
            DialogUtils.showDialog(activity, Builder);
        }
    }
}
