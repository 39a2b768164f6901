/*
 * Opens the per-song options popup for the row whose button was tapped. It first stores that row's
 * song as the adapter's selected song, so the adapter's menu handler knows which song an item
 * applies to. The popup is shown through MenuPopupHelper so that its icons are forced to appear.
 */
package app.songlist.menu;

import android.view.View;

import com.ob.audip.R;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

public final class OptionsClickListener implements View.OnClickListener {
    public final SongAdapter.SongViewHolder holder;

    public OptionsClickListener(SongAdapter.SongViewHolder holder) {this.holder = holder;}

    final public void onClick(View view) {
        int p = holder.getAdapterPosition();
        // -1 means the holder has no adapter position, for example while its row is being removed;
        // the tap is then ignored.
        if (p != -1) {
            holder.adapter.selectedSong = holder.adapter.songs.get(p);
            PopupMenu j0 = new PopupMenu(view.getContext(), view);
            j0.getMenuInflater().inflate(R.menu.item_menu_single, j0.getMenu());
            MenuPopupHelper l = new MenuPopupHelper(view.getContext(), (MenuBuilder) j0.getMenu(), view);
            l.setForceShowIcon(true);
            l.show();
            j0.setOnMenuItemClickListener(holder.adapter);


        }
    }
}
