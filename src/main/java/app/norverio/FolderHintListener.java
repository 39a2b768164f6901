/*
 * Long-press hint for the folder view control: shows a short toast with the folder view label and
 * returns false, so the long press is reported as not handled.
 */
package app.norverio;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

public final class FolderHintListener implements View.OnLongClickListener {
    public final SongSelector selector;

    @Override
    public final boolean onLongClick(View it) {
        Activity activity = this.selector;
        Toast.makeText(activity, activity.getString(R.string.folder_view), 0).show();
        return false;
    }

    public FolderHintListener(SongSelector selector) {
        this.selector = selector;
    }
}
