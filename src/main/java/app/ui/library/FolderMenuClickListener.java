/*
 * Opens the overflow popup for one folder row, anchored to the tapped view and built with the
 * adapter's context. It inflates the folder item menu and routes the chosen item to a
 * FolderMenuItemClickListener bound to the same holder.
 */
package app.ui.library;

import android.view.View;
import android.widget.PopupMenu;

import com.ob.audip.R;

import java.util.Objects;

public final class FolderMenuClickListener implements View.OnClickListener {
    public final FolderAdapter.FolderViewHolder holder;

    @Override
    public final void onClick(View it) {
        FolderAdapter.FolderViewHolder viewHolder;
        viewHolder = this.holder;
        Objects.requireNonNull(viewHolder);
        PopupMenu menu = new PopupMenu(viewHolder.adapter.context, it);
        menu.setOnMenuItemClickListener(new FolderMenuItemClickListener(viewHolder));
        menu.inflate(R.menu.menu_popup_pager_fragments_items);
        menu.show();
    }

    public FolderMenuClickListener(FolderAdapter.FolderViewHolder holder) {
        this.holder = holder;
    }
}
