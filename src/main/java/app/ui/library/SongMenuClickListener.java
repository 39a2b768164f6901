/*
 * Opens the overflow popup for one song row, anchored to the tapped button. It inflates the song
 * list menu and sends the chosen item to a SongMenuItemClickListener bound to the same holder.
 */
package app.ui.library;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

import java.util.Objects;

public final class SongMenuClickListener implements View.OnClickListener {
    public final SongAdapter.SongViewHolder holder;

    @Override
    public final void onClick(View it) {
        SongAdapter.SongViewHolder viewHolder;
        viewHolder = this.holder;
        Objects.requireNonNull(viewHolder);
        PopupMenu menu = new PopupMenu(viewHolder.adapter.context, it);
        menu.setOnMenuItemClickListener(new SongMenuItemClickListener(viewHolder));
        menu.inflate(R.menu.menu_song_list_popup);
        menu.show();
    }

    public SongMenuClickListener(SongAdapter.SongViewHolder holder) {
        this.holder = holder;
    }
}
