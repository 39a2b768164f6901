/*
 * Row click handler from SongListAdapter that toggles one song. A checked row has its song removed
 * from the shared selectedSongs list by songId; an unchecked row has it added. The row's checkbox,
 * selected flag and binding are then updated to match.
 */
package app.audioeffect.multiselect;

import android.view.View;

import java.util.Objects;

public final class ItemCheckClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final SongListAdapter.SongViewHolder holder;

    public ItemCheckClickListener(SongListAdapter songListAdapter, SongListAdapter.SongViewHolder songViewHolder) {
        this.adapter = songListAdapter;
        this.holder = songViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SongListAdapter songListAdapter = this.adapter;
        SongListAdapter.SongViewHolder songViewHolder = this.holder;
        Objects.requireNonNull(songListAdapter);
        int h = songViewHolder.getAdapterPosition();
        // -1 means the holder has no adapter position, for example during removal, so the click is
        // ignored.
        if (h != -1) {
            int i = 0;
            if (songViewHolder.checkBox.isChecked()) {
                Long songId = songListAdapter.items.get(h).song.getSongId();
                while (true) {
                    if (i >= songListAdapter.selectedSongs.size()) {
                        break;
                    } else if (songId.equals(songListAdapter.selectedSongs.get(i).getSongId())) {
                        songListAdapter.selectedSongs.remove(i);
                        break;
                    } else {
                        i++;
                    }
                }
                songViewHolder.checkBox.setChecked(false);
                songListAdapter.items.get(h).selected = false;
                // Rebinding re-derives the checkbox from selectedSongs, so the list must be edited
                // before this call.
                songListAdapter.notifyItemChanged(h);
                return;
            }
            songListAdapter.selectedSongs.add(songListAdapter.items.get(h).song);
            songViewHolder.checkBox.setChecked(true);
            songListAdapter.items.get(h).selected = true;
            songListAdapter.notifyItemChanged(h);
        }
    }
}
