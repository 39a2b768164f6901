/*
 * Handles a click on an album card's overflow button. Each click builds a new popup anchored to
 * the tapped view, inflates the album item menu, and sends selections to an AlbumMenuItemListener
 * for the same holder.
 */
package app.ui.album;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

import java.util.Objects;

public final class AlbumMenuClickListener implements View.OnClickListener {
  public final AlbumListAdapter.AlbumViewHolder holder;

  @Override public final void onClick(View view) {
    AlbumListAdapter.AlbumViewHolder holder = this.holder;
    Objects.requireNonNull(holder);

    PopupMenu popup = new PopupMenu(holder.adapter.context, view);
    popup.setOnMenuItemClickListener(new AlbumMenuItemListener(holder));
    popup.inflate(R.menu.menu_popup_pager_fragments_items);
    popup.show();
  }

  public AlbumMenuClickListener(AlbumListAdapter.AlbumViewHolder holder) {
    this.holder = holder;
  }
}
