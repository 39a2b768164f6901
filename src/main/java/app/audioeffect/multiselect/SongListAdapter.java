/*
 * RecyclerView adapter for MultiSelectDialog's rows. Each bind shows the song title, highlighted
 * when a search filter is active, and brings the shared selectedSongs list in line with the item's
 * selected flag. It then sets the checkbox from that list and attaches an ItemCheckClickListener.
 * The dialog swaps items and filter during search and then calls notifyDataSetChanged.
 */
package app.audioeffect.multiselect;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringHelper;

import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Lowercased search text; empty or a single character means no highlight.
     */
    public String filter = "";
    public ArrayList<SelectableSong> items;
    /**
     * The same list object as MultiSelectDialog.selectedSongs, changed in place.
     */
    public ArrayList<Song> selectedSongs;

    public SongListAdapter(ArrayList<SelectableSong> songs, ArrayList<Song> selectedSongs, Context context) {
        this.items = songs;
        this.context = context;
        this.selectedSongs = selectedSongs;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpannableString spannableString;
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        // Without a highlight the title is followed by a dot and the song's extension.
        if (this.filter.equals("") || this.filter.length() <= 1) {
            songViewHolder.titleView.setText(this.items.get(position).getTitle() + "." + this.items.get(position).song.getExtension());
        } else {
            TextView textView = songViewHolder.titleView;
            try {
                String title = this.items.get(position).getTitle();
                spannableString = new SpannableString(title);
                // Highlights the first occurrence: title "Rain Song" with filter "song" gives
                // start 5 and end 9.
                int length = this.filter.length() + title.toLowerCase().indexOf(this.filter);
                spannableString.setSpan(new TextAppearanceSpan(null, 0, -1, new ColorStateList(new int[][]{new int[0]}, new int[]{ContextCompat.getColor(this.context, R.color.colorAccent)}), null), title.toLowerCase().indexOf(this.filter), length, 33);
                textView.setText(spannableString);
            } catch (Throwable _ex) {
                textView.setText(this.items.get(position).getTitle());
            }
        }
        // An item flagged selected whose song is missing from the list is added, so the flag and
        // the list agree before the checkbox is set.
        if (this.items.get(position).selected && !this.selectedSongs.contains(this.items.get(position).song)) {
            this.selectedSongs.add(this.items.get(position).song);
        }
        Long songId = this.items.get(position).song.getSongId();
        boolean z = false;
        int i = 0;
        // The checkbox follows the list, matched by songId, rather than the flag.
        while (true) {
            if (i >= this.selectedSongs.size()) {
                break;
            } else if (songId.equals(this.selectedSongs.get(i).getSongId())) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        if (z) {
            songViewHolder.checkBox.setChecked(true);
        } else {
            songViewHolder.checkBox.setChecked(false);
        }
        // A new listener is made on each bind and holds this holder, so the click uses the
        // holder's current position.
        songViewHolder.container.setOnClickListener(new ItemCheckClickListener(this, songViewHolder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(StringHelper.inflateLayout(parent, R.layout.multi_select_item, parent, false));
    }

    /**
     * Holds the row views from multi_select_item; the container takes row clicks.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox checkBox;
        public LinearLayout container;
        public TextView titleView;

        public SongViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.dialog_item_name);
            this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.dialog_item_checkbox);
            this.container = (LinearLayout) view.findViewById(R.id.main_container);
        }
    }
}
