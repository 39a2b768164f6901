package app.trim.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

/**
 * Remembers the last tapped list position; nothing else happens until the screen reads it.
 */
public final class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final TrimActivitySingleWave activity;

    public ItemSelectListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedItemPosition = position;
    }
}
