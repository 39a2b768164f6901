/*
 * Opens the song popup menu for a search result's overflow button, anchored on the tapped view,
 * with choices handled by SongListMenuItemListener for that holder.
 */
package ui.pager;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class SongListOverflowClickListener implements View.OnClickListener {
    public final SearchResultsAdapter.SongViewHolder holder;

    public SongListOverflowClickListener(SearchResultsAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(holder.adapter.context, v);
        popupMenu.setOnMenuItemClickListener(new SongListMenuItemListener(holder));
        // Song rows use their own menu resource, which has more entries than the album and artist
        // menu.
        popupMenu.inflate(R.menu.menu_song_list_popup);
        popupMenu.show();
    }
}
