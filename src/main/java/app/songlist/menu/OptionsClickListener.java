package app.songlist.menu;

import android.view.View;

import com.ob.audip.R;

import d.b.h.i.l;
import d.b.i.j0;

public final class OptionsClickListener implements View.OnClickListener {
    public final SongAdapter.SongViewHolder holder;

    public OptionsClickListener(SongAdapter.SongViewHolder holder) {this.holder = holder;}

    final public void onClick(View view) {
        int p = holder.h();
        // A position of -1 means the row is no longer bound to the adapter, so no song is selected
        // and no menu is shown.
        if (p != -1) {
            // The adapter's menu handler reads this field, so it must be set before the menu can
            // fire.
            holder.adapter.selectedSong = holder.adapter.songs.get(p);
            j0 j0 = new j0(view.getContext(), view);
            j0.a().inflate(R.menu.item_menu_single, j0.b);
            l l = new l(view.getContext(), j0.b, view);
            l.d(true);
            l.f();
            j0.d = holder.adapter;


        }
    }
}
