package app.trim.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

/**
 * Takes the tapped loop choice as the loop count: position 0 (the preselected first item) is 1.
 */
public final class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final TrimActivitySingleWave activity;

    public ItemSelectListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.loopCount = position + 1;
    }
}
