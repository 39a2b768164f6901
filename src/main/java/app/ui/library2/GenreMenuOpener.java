/*
 * Opens the genre row popup menu anchored at the tapped overflow button and wires its item clicks
 * to a GenreMenuListener for the same view holder; a new menu and listener are built on every
 * click.
 */
package app.ui.library2;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

public final class GenreMenuOpener implements View.OnClickListener {
    public final GenreAdapter.GenreViewHolder holder;

    public GenreMenuOpener(GenreAdapter.GenreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        GenreAdapter.GenreViewHolder holder = this.holder;

        PopupMenu popupMenu = new PopupMenu(
                holder.adapter.context, v);
        popupMenu.setOnMenuItemClickListener(new GenreMenuListener(holder));
        popupMenu.inflate(R.menu.menu_popup_pager_fragments_items);
        popupMenu.show();
    }
}
