package app.trim.listeners;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import e.g.a.trimshare.spinner.SpinnerImageAdapter;

/**
 * Opens the fade dialog for the selected range. It is ignored while busy, and refuses when the
 * whole track is selected.
 */
public final class FadeDialogClickListener implements View.OnClickListener {
    public final TrimActivityDoubleWave activity;
    public FadeDialogClickListener(TrimActivityDoubleWave activity) { this.activity = activity; }

    @Override public final void onClick(View view) {
        TrimActivityDoubleWave a = this.activity;
        if (a.progressDialog == null && !a.isBusy) {
            if (a.selectionStart == 0L && a.selectionEnd == a.duration) {
                Toast.makeText(a, R.string.select_range, Toast.LENGTH_SHORT).show();
            } else {
                a.stopPlayback();
                // Defaults match the first entries shown in both dropdowns, so a user who changes
                // nothing gets a triangular fade-in.
                a.fadeCurve = "tri";
                a.fadeType = "in";
                d.b.c.k.a builder = new d.b.c.k.a(a);
                View dialog = a.getLayoutInflater().inflate(R.layout.dialog_fade, null);
                AutoCompleteTextView typeView = dialog.findViewById(R.id.type_fade);
                String[] names = a.getResources().getStringArray(R.array.fade_curve_data);
                // The order of these images must match the order of R.array.fade_curve_data, since
                // the adapter pairs them by index.
                Integer[] imgs = new Integer[]{R.drawable.tri, R.drawable.qsin, R.drawable.hsin, R.drawable.esin, R.drawable.log, R.drawable.ipar, R.drawable.qua, R.drawable.cub, R.drawable.squ, R.drawable.cbr, R.drawable.par, R.drawable.exp, R.drawable.iqsin, R.drawable.ihsin, R.drawable.dese, R.drawable.desi, R.drawable.losi};
                SpinnerImageAdapter imgAdapter = new SpinnerImageAdapter(a, names, imgs);
                typeView.setAdapter(ArrayAdapter.createFromResource(a, R.array.fade_type_data, R.layout.dropdown_menu_popup_item));
                typeView.setText(typeView.getAdapter().getItem(0).toString(), false);
                typeView.setOnItemClickListener(new SaveAsItemClickListener(a, imgAdapter));
                AutoCompleteTextView curveView = dialog.findViewById(R.id.curve_fade);
                curveView.setAdapter(imgAdapter);
                imgAdapter.notifyDataSetChanged();
                curveView.setText(curveView.getAdapter().getItem(0).toString(), false);
                curveView.setOnItemClickListener(new InterpolationSelectListener(a));
                // The view is set directly on the builder because it is inflated here, not passed
                // through a setter.
                builder.a.s = dialog;
                builder.g(R.string.ok, new FadeExportDialogListener(a));
                builder.c(R.string.cancel, CancelClickListener.instance);
                DialogUtils.showDialog(a, builder);
            }
        }
    }
}
