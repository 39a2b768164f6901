/*
 * Opens an artist card's popup menu by passing the tapped overflow view to the holder's showMenu
 * as its anchor.
 */
package app.ui.artist;

import android.view.View;

public final class ArtistMenuOpener implements View.OnClickListener {

    public final ArtistAdapter.ArtistViewHolder holder;

    public ArtistMenuOpener(ArtistAdapter.ArtistViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public final void onClick(View v) {
        holder.showMenu(v);
    }
}
