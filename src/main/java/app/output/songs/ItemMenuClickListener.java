/*
 * Opens the per-row options menu. On a click it stores the tapped song as the adapter's selected
 * song and inflates the item menu. Menu choices are routed back to the adapter, which acts on that
 * selected song.
 */
package app.output.songs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemMenuClickListener(SongAdapter songAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = songAdapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SongAdapter songAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        // A position of -1 means the row is no longer bound to an item, so nothing is shown and
        // the selection is left unchanged.
        if (holder.getAdapterPosition() != -1) {
            // This must be set before any menu item is picked, because every action in
            // SongAdapter.onMenuItemClick reads selectedSong.
            songAdapter.selectedSong = songAdapter.filteredSongs.get(holder.getAdapterPosition());
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.getMenuInflater().inflate(R.menu.output_item_menu, popupMenu.getMenu());
            // Show the menu through a helper so the item icons are displayed
            MenuPopupHelper popupHelper = new MenuPopupHelper(view.getContext(), (MenuBuilder) popupMenu.getMenu(), view);
            popupHelper.setForceShowIcon(true);
            popupHelper.show();
            // Picks go to SongAdapter.onMenuItemClick, which handles share, delete, rename, info,
            // contact and ringtone items.
            popupMenu.setOnMenuItemClickListener(songAdapter);
        }
    }
}
