/*
 * Opens a song row's popup menu anchored on the tapped view, with a new SongMenuItemListener for
 * that holder each time.
 */
package app.ui.artist;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class SongMenuOpener implements View.OnClickListener {

    public final ArtistSongsAdapter.SongViewHolder holder;

    public SongMenuOpener(ArtistSongsAdapter.SongViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu menu = new PopupMenu(holder.getOwnerAdapter().context, v);
        menu.setOnMenuItemClickListener(new SongMenuItemListener(holder));
        menu.inflate(R.menu.menu_song_list_popup);
        // The go-to-artist item is both hidden and disabled, and SongMenuItemListener has no
        // branch for it.
        menu.getMenu().findItem(R.id.menu_song_go_to_artist).setVisible(false).setEnabled(false);
        menu.show();
    }
}
