/*
 * Opens the per-song popup menu anchored to the tapped overflow button. Each tap builds a new menu
 * and a new SongMenuItemListener bound to the same row holder.
 */
package ui.songlist;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class SongMenuOpenListener implements View.OnClickListener {
  public final SongAdapter.ViewHolder holder;

  public SongMenuOpenListener(SongAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    PopupMenu popupMenu = new PopupMenu(holder.adapter.context, v);
    popupMenu.setOnMenuItemClickListener(new SongMenuItemListener(holder));
    popupMenu.inflate(R.menu.menu_song_list_popup);
    popupMenu.show();
  }
}
