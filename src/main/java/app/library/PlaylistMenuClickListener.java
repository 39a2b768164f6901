/*
 * Builds and shows the overflow popup for a playlist row. Menu clicks go to a
 * PlaylistItemMenuListener created with the row position read at the moment the menu opens.
 */
package app.library;

import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Playlist;
import com.ob.audip.R;


public final class PlaylistMenuClickListener   implements View.OnClickListener {
  public final PlaylistAdapter.PlaylistViewHolder holder;

  public PlaylistMenuClickListener(final PlaylistAdapter.PlaylistViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(final View v) {
    final PopupMenu menu = new PopupMenu( this.holder.adapter.context, v);
    final int itemPosition =   this.holder. getAdapterPosition();
    // No menu is shown for an unbound holder (position -1) or for an activity that is finishing or
    // destroyed.
    if (itemPosition == -1 || ((AppCompatActivity) this.holder.adapter.context).isFinishing() || ((AppCompatActivity) this.holder.adapter.context).isDestroyed()) {
      return;
    }
    menu.setOnMenuItemClickListener(new PlaylistItemMenuListener(   this.holder, itemPosition));
    menu.inflate(R.menu.menu_popup_pager_fragments_items);
    Menu menu1 = menu.getMenu();
    // Rename is first forced visible on the shared menu. For a negative id both rename and delete
    // are then hidden, so a playlist with id -2 offers neither.
    menu1.findItem(R.id.menu_rename).setVisible(true).setEnabled(true);
    Playlist playlist = this.holder.adapter.playlists.get(itemPosition);
    if (playlist.id < 0) {
      menu1.findItem(R.id.menu_song_delete).setVisible(false).setEnabled(false);
      menu1.findItem(R.id.menu_rename).setVisible(false).setEnabled(false);
    }
    menu.show();
  }
}
