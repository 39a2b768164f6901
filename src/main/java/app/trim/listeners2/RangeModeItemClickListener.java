/*
 * Spinner item handler that chooses the fade direction. Position 0 sets fadeType to in with an
 * unmirrored icon, position 1 sets out with a mirrored icon, and any other position leaves both
 * unchanged.
 */
package app.trim.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import e.g.a.trimshare.spinner.SpinnerImageAdapter;

public final class RangeModeItemClickListener implements AdapterView.OnItemClickListener {
    public final TrimActivitySingleWave activity;
    public final SpinnerImageAdapter adapter;

    public RangeModeItemClickListener(TrimActivitySingleWave activity, SpinnerImageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onItemClick(AdapterView adapterView, View view , int i , long j ) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        SpinnerImageAdapter spinnerImageAdapter = adapter;

        if (i == 0) {
            trimActivitySingleWave.fadeType = "in";
            spinnerImageAdapter.mirrored = false;
            // notifyDataSetChanged makes the adapter redraw its items with the new mirrored flag.
            spinnerImageAdapter.notifyDataSetChanged();
        } else if (i == 1) {
            trimActivitySingleWave.fadeType = "out";
            spinnerImageAdapter.mirrored = true;
            spinnerImageAdapter.notifyDataSetChanged();
        }
    }
}
