/*
 * Confirms deletion of one edit-history entry. It deletes that entry's file, removes it from the
 * list, refreshes and scrolls the drawer, closes it and shows a toast.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.text.StringHelper;

import java.io.File;

public final class DeleteSongDialogListener implements DialogInterface.OnClickListener {

    public final TrimActivitySingleWave activity;
    public final int position;

    public DeleteSongDialogListener(TrimActivitySingleWave activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position is one-based here, so position - 1 is the editHistory index. Removing an entry
        // before currentIndex shifts currentIndex down so it stays on the same song: deleting
        // index 1 while current is 3 gives 2.
        if (position - 1 < activity.currentIndex) activity.currentIndex--;
        Timber.d(StringHelper.newBuilderWithInt("", position - 1, " ").append(activity.currentIndex).append(" ").append(position).toString(), new Object[0]);
        // The file goes before the list entry, because its path is read from that entry.
        new File(activity.editHistory.get(position - 1).song.getPath()).delete();
        activity.editHistory.remove(position - 1);
        activity.drawerAdapter.notifyDataSetChanged();
        activity.drawerRecyclerView.scrollToPosition(activity.currentIndex);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        Toast.makeText(activity, "" + activity.getResources().getString(R.string.song_deleted), Toast.LENGTH_SHORT).show();
    }
}
