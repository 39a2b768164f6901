/*
 * Handles a click on a song row's overflow button in the album detail list. It builds a popup
 * anchored to the tapped view and sends selections to a SongMenuItemListener. It also hides and
 * disables the go-to-album entry.
 */
package app.ui.album;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

import java.util.Objects;

public final class SongMenuClickListener implements View.OnClickListener {
  public final AlbumSongAdapter.SongViewHolder holder;

  @Override public final void onClick(View view) {
    AlbumSongAdapter.SongViewHolder holder = this.holder;
    Objects.requireNonNull(holder);

    PopupMenu popup = new PopupMenu(holder.adapter.context, view);
    popup.setOnMenuItemClickListener(new SongMenuItemListener(holder));
    popup.inflate(R.menu.menu_song_list_popup);
    popup.getMenu().findItem(R.id.menu_song_go_to_album).setVisible(false).setEnabled(false);
    popup.show();
  }

  public SongMenuClickListener(AlbumSongAdapter.SongViewHolder holder) {
    this.holder = holder;
  }
}
