/*
 * Opens a song row's popup menu and picks which menu to inflate from the adapter's playlistId. A
 * positive id, such as 7, gets the playlist menu; 0 or -1 gets the general song menu.
 */
package app.library;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class SongMenuClickListener implements View.OnClickListener {

  public final SongAdapter.SongViewHolder holder;

  public SongMenuClickListener(final SongAdapter.SongViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(final View v) {
    final PopupMenu menu = new PopupMenu( this.holder.adapter.context, v);
    menu.setOnMenuItemClickListener(new SongItemMenuListener(   this.holder));
    if (  this.holder.adapter.playlistId <= 0) {
      menu.inflate(R.menu.menu_song_list_popup);
      menu.show();
    } else {
      menu.inflate(R.menu.menu_song_playlist_popup);
      menu.show();
    }
  }
}
