/*
 * Handles the merge button of the stack list. With one or no songs selected it only shows a toast;
 * otherwise it leaves merge mode, stops playback, closes the navigation drawer, shows the progress
 * dialog and starts an FFmpegMerge task on the adapter's selected songs. The adapter's callback is
 * cast to TrimActivitySingleWave, so it must be that activity.
 */
package app.trim.listeners2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.text.StringHelper;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import java.util.ArrayList;

public final class MergeClickListener implements View.OnClickListener {
    public final TrimStackAdapter.StackItemHolder adapterHolder;

    public MergeClickListener(TrimStackAdapter.StackItemHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void onClick(View view) {
        TrimStackAdapter.StackItemHolder adapterHolder = this.adapterHolder;
        TrimActivitySingleWave activity;
        // An empty selection also takes this branch, so a merge is only started with at least two
        // songs.
        if (adapterHolder.adapter.selectedSongs.size() <= 1) {
            activity = adapterHolder.adapter.activity;
            StringHelper.showToast(activity, R.string.can_not_merge_single_song, activity, 0);
        } else {
            TrimStackAdapter adapter = adapterHolder.adapter;
            adapter.mergeMode = false;
            TrimStackAdapter.TrimActivityCallback callback = adapter.callback;
            ArrayList<Song> selectedSongs = adapter.selectedSongs;
            activity = (TrimActivitySingleWave) callback;
            activity.stopPlayback();
            DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            // 8388611 is Gravity.START
            if (drawerLayout.isDrawerOpen(8388611)) {
                drawerLayout.closeDrawer(8388611);
            }
            // The progress dialog is shown before the merge task starts, so it is already up when
            // the task begins its work.
            activity.showProgressDialog();
            new TrimActivitySingleWave.FFmpegMerge(activity, selectedSongs).execute(new String[0]);
        }
    }
}
