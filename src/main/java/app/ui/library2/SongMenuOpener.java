/*
 * Opens the song popup menu anchored at the tapped overflow button and routes its clicks to a new
 * SongMenuListener for the same holder, using a different menu resource from the genre rows.
 */
package app.ui.library2;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class SongMenuOpener implements View.OnClickListener {
    public final SongAdapter.SongViewHolder holder;

    public SongMenuOpener(SongAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SongAdapter.SongViewHolder holder = this.holder;

        PopupMenu popupMenu = new PopupMenu(
                holder.adapter.context, v);
        popupMenu.setOnMenuItemClickListener(new SongMenuListener(holder));
        popupMenu.inflate(R.menu.menu_song_list_popup);
        popupMenu.show();
    }
}
