/*
 * Opens the shared item popup menu for an album row's overflow button, anchored on the tapped
 * view, with choices routed to AlbumMenuItemListener for the same holder.
 */
package ui.pager;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class AlbumOverflowClickListener implements View.OnClickListener {
    public final SearchResultsAdapter.AlbumViewHolder holder;

    public AlbumOverflowClickListener(SearchResultsAdapter.AlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(holder.adapter.context, v);
        // Each tap builds a new PopupMenu and a new listener, so no menu state carries over
        // between taps.
        popupMenu.setOnMenuItemClickListener(new AlbumMenuItemListener(holder));
        popupMenu.inflate(R.menu.menu_popup_pager_fragments_items);
        popupMenu.show();
    }
}
