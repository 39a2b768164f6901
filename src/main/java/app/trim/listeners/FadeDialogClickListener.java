/*
 * Opens the fade dialog for the selected range. Clicks are ignored while a progress dialog exists
 * or work is running, and a selection covering the whole file only shows a hint. Otherwise
 * playback stops and the fade defaults are reset. A dialog is then built with a fade-type dropdown
 * and an image-backed curve dropdown whose item listeners report picks to the activity. OK hands
 * off to FadeExportDialogListener, and Cancel cancels the dialog.
 */
package app.trim.listeners;

import app.util2.DialogUtils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import e.g.a.trimshare.spinner.SpinnerImageAdapter;

public final class FadeDialogClickListener implements View.OnClickListener {
    public final TrimActivityDoubleWave activity;
    public FadeDialogClickListener(TrimActivityDoubleWave activity) { this.activity = activity; }

    @Override public final void onClick(View view) {
        TrimActivityDoubleWave a = this.activity;
        if (a.progressDialog == null && !a.isProcessing) {
            // The full range counts as no selection, e.g. trimStart 0 with trimEnd equal to
            // duration.
            if (a.trimStart == 0L && a.trimEnd == a.duration) {
                Toast.makeText(a, R.string.select_range, Toast.LENGTH_SHORT).show();
            } else {
                a.stopPlayback();
                // Reset on every open so an earlier choice does not carry over; the first curve
                // image passed below, tri, matches this default curveType.
                a.curveType = "tri";
                a.fadeType = "in";
                AlertDialog.Builder builder = new AlertDialog.Builder(a);
                View dialog = a.getLayoutInflater().inflate(R.layout.dialog_fade, null);
                AutoCompleteTextView typeView = dialog.findViewById(R.id.type_fade);
                String[] names = a.getResources().getStringArray(R.array.fade_curve_data);
                Integer[] imgs = new Integer[]{R.drawable.tri, R.drawable.qsin, R.drawable.hsin, R.drawable.esin, R.drawable.log, R.drawable.ipar, R.drawable.qua, R.drawable.cub, R.drawable.squ, R.drawable.cbr, R.drawable.par, R.drawable.exp, R.drawable.iqsin, R.drawable.ihsin, R.drawable.dese, R.drawable.desi, R.drawable.losi};
                SpinnerImageAdapter imgAdapter = new SpinnerImageAdapter(a, names, imgs);
                typeView.setAdapter(ArrayAdapter.createFromResource(a, R.array.fade_type_data, R.layout.dropdown_menu_popup_item));
                // Passing false as the filter flag shows the first entry without filtering the
                // dropdown list.
                typeView.setText(typeView.getAdapter().getItem(0).toString(), false);
                typeView.setOnItemClickListener(new SaveAsItemClickListener(a, imgAdapter));
                AutoCompleteTextView curveView = dialog.findViewById(R.id.curve_fade);
                curveView.setAdapter(imgAdapter);
                imgAdapter.notifyDataSetChanged();
                curveView.setText(curveView.getAdapter().getItem(0).toString(), false);
                curveView.setOnItemClickListener(new InterpolationSelectListener(a));
                builder.setView(dialog);
                builder.setPositiveButton(R.string.ok, new FadeExportDialogListener(a));
                builder.setNegativeButton(R.string.cancel, CancelClickListener.instance);
                DialogUtils.showDialog(a, builder);
            }
        }
    }
}
