/*
 * Forwards a popup menu choice to the artist card's onMenuItemClick and returns true, so every
 * item counts as handled whether or not a branch matched it.
 */
package app.ui.artist;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class ArtistMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final ArtistAdapter.ArtistViewHolder holder;

    public ArtistMenuItemListener(ArtistAdapter.ArtistViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        holder.onMenuItemClick(item);

        return true;
    }
}
