/*
 * Deletes a song when the dialog button is pressed: the song's file is removed from storage, its
 * entry leaves the activity's list, and the drawer is refreshed, scrolled, closed and followed by
 * a toast.
 */
package app.trim.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import java.io.File;

public final class DeleteSongDialogListener implements DialogInterface.OnClickListener {
    public final TrimActivityDoubleWave activity;
    public final int position;

    public DeleteSongDialogListener(TrimActivityDoubleWave activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrimActivityDoubleWave activity = this.activity;
        // position is one-based, so position 1 removes list index 0.
        int index = position - 1;
        int current = activity.currentIndex;
        // Keep the current selection pointing at the same song after removal
        if (index < current) {
            // Example: with current 4, deleting index 2 makes current 3. Deleting the current
            // index itself leaves it unchanged, so it then points at the following song.
            current--;
            activity.currentIndex = current;
        }
        // The path is read before the list entry is removed.
        new File(activity.songList.get(index).getPath()).delete();
        activity.songList.remove(index);
        activity.drawerAdapter.notifyDataSetChanged();
        activity.drawerList.scrollToPosition(activity.currentIndex);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(8388611);
        Toast.makeText(activity, "" + activity.getResources().getString(R.string.song_deleted), 0).show();
    }
}
