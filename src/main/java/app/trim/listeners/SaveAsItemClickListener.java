/*
 * Maps a dropdown choice to a fade direction. Position 0 sets fadeType "in" with the adapter
 * unmirrored, position 1 sets "out" with it mirrored, and any other position changes nothing.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import e.g.a.trimshare.spinner.SpinnerImageAdapter;

public final class SaveAsItemClickListener implements AdapterView.OnItemClickListener {
    public final TrimActivityDoubleWave activity;
    public final SpinnerImageAdapter adapter;

    public SaveAsItemClickListener(TrimActivityDoubleWave activity, SpinnerImageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        TrimActivityDoubleWave activity = this.activity;
        SpinnerImageAdapter adapter = this.adapter;
        if (i == 0) {
            activity.fadeType = "in";
            adapter.mirrored = false;
            // notifyDataSetChanged makes the adapter redraw its items with the new mirrored flag.
            adapter.notifyDataSetChanged();
        } else if (i == 1) {
            activity.fadeType = "out";
            adapter.mirrored = true;
            adapter.notifyDataSetChanged();
        }
    }
}
