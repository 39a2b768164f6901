/*
 * Opens the shared item popup menu for an artist row's overflow button, anchored on the tapped
 * view, with choices routed to ArtistMenuItemListener for the same holder.
 */
package ui.pager;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class ArtistOverflowClickListener implements View.OnClickListener {
    public final SearchResultsAdapter.ArtistViewHolder holder;

    public ArtistOverflowClickListener(SearchResultsAdapter.ArtistViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(holder.adapter.context, v);
        // Each tap builds a new PopupMenu and a new listener, so no menu state carries over
        // between taps.
        popupMenu.setOnMenuItemClickListener(new ArtistMenuItemListener(holder));
        popupMenu.inflate(R.menu.menu_popup_pager_fragments_items);
        popupMenu.show();
    }
}
