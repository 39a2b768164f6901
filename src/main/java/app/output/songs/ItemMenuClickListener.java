package app.output.songs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;

import d.b.h.i.l;
import d.b.i.j0;

/**
 * Opens the overflow menu for a row and records which song the menu acts on.
 */
public final class ItemMenuClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final RecyclerView.a0 holder;

    public ItemMenuClickListener(SongAdapter songAdapter, RecyclerView.a0 holder) {
        this.adapter = songAdapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SongAdapter songAdapter = this.adapter;
        RecyclerView.a0 holder = this.holder;
        // -1 means the holder is no longer bound to a position, so the tap is ignored. The
        // position is read at click time, so rows shifted by a delete still map to the right song.
        if (holder.h() != -1) {
            songAdapter.selectedSong = songAdapter.filteredSongs.get(holder.h());
            j0 popupMenu = new j0(view.getContext(), view);
            popupMenu.a().inflate(R.menu.output_item_menu, popupMenu.b);
            // Show the menu through a helper so the item icons are displayed
            l popupHelper = new l(view.getContext(), popupMenu.b, view);
            popupHelper.d(true);
            popupHelper.f();
            // The adapter handles the item clicks and reads selectedSong, which is set above
            // before the menu can be used.
            popupMenu.d = songAdapter;
        }
    }
}
