/*
 * Opens the fade dialog when a range has been selected. The dialog has one picker for fade type
 * and one for curve, and its OK button hands off to FadeAudioConfirmListener. Clicks are ignored
 * while a task runs or processing is flagged. If the selection still covers the whole track, only
 * a toast is shown.
 */
package app.trim.listeners2;

import androidx.appcompat.app.AlertDialog;

import app.util2.DialogUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import e.g.a.trimshare.spinner.SpinnerImageAdapter;

public final class FadeDialogClickListener implements View.OnClickListener {

    public final TrimActivitySingleWave activity;

    public FadeDialogClickListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(View adapterView) {
        TrimActivitySingleWave singleWave = activity;
        if (singleWave.runningTask == null && !singleWave.isProcessing) {
            // startTime 0 with endTime equal to duration means nothing is selected, so there is no
            // range to fade.
            if (activity.startTime == 0 && activity.endTime == activity.duration) {
                Toast.makeText(activity, R.string.select_range, Toast.LENGTH_SHORT).show();
            } else {
                activity.stopPlayback();
                TrimActivitySingleWave singleWave1 = activity;
                // Resets fadeCurve to "tri" and fadeType to "in" each time the dialog opens, so
                // earlier choices do not carry over.
                singleWave1.fadeCurve = "tri";
                singleWave1.fadeType = "in";
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.dialog_fade, null);
                AutoCompleteTextView fadeText = view.findViewById(R.id.type_fade);
                String[] stringArray = activity.getResources().getStringArray(R.array.fade_curve_data);
                // Holds 17 curve images, passed together with the fade_curve_data strings to
                // SpinnerImageAdapter. Keep the two in the same order and count when adding a
                // curve.
                Integer[] numArr = {R.drawable.tri, R.drawable.qsin, R.drawable.hsin, R.drawable.esin, R.drawable.log, R.drawable.ipar, R.drawable.qua, R.drawable.cub, R.drawable.squ, R.drawable.cbr, R.drawable.par, R.drawable.exp, R.drawable.iqsin, R.drawable.ihsin, R.drawable.dese, R.drawable.desi, R.drawable.losi};
                SpinnerImageAdapter trimType2 = new SpinnerImageAdapter(activity, stringArray, numArr);
                ArrayAdapter trimTypeAdapter = ArrayAdapter.createFromResource(activity, R.array.fade_type_data, R.layout.dropdown_menu_popup_item);
                fadeText.setAdapter(trimTypeAdapter);
                // Passing false to setText fills in the first type without filtering the list or
                // popping up the dropdown.
                fadeText.setText(fadeText.getAdapter().getItem(0).toString(), false);
                // The type listener is given the curve adapter, so a change of fade type can act
                // on the curve list.
                fadeText.setOnItemClickListener(new RangeModeItemClickListener(activity, trimType2));
                AutoCompleteTextView trimType = view.findViewById(R.id.curve_fade);
                trimType.setAdapter(trimType2);
                trimType2.notifyDataSetChanged();
                trimType.setText(trimType.getAdapter().getItem(0).toString(), false);
                trimType.setOnItemClickListener(new CurveTypeSelectListener(activity));
                alertDialogBuilder.setView(view);
                // Cancel uses the shared CancelDialogClickListener instance, while OK builds a new
                // listener bound to this activity.
                alertDialogBuilder.setPositiveButton(R.string.ok, new FadeAudioConfirmListener(activity));
                alertDialogBuilder.setNegativeButton(R.string.cancel, CancelDialogClickListener.INSTANCE);
                DialogUtils.showDialog(activity, alertDialogBuilder);
            }
        }
    }
}
