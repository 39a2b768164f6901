/*
 * Fills the trim screen's drawer list. Adapter row 0 is a header holding the merge button, and row
 * p shows songs.get(p - 1). A tap loads that song in the activity, or toggles its selection when
 * merge mode is on. A long press starts merge mode with that song selected, or leaves merge mode.
 * mergeMode and selectedSongs are shared state, read by binding and by the merge and delete
 * listeners through holder.adapter. Each change calls notifyDataSetChanged, so the header and
 * every row rebind.
 */
package app.trim.listeners;

import android.graphics.Typeface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import java.util.ArrayList;

public class SongStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, taps toggle selection instead of loading a song; header binding turns it off
     * whenever selectedSongs is empty.
     */
    public boolean mergeMode = false;

    /**
     * Clicks index the activity's songList with the same pos - 1 used here, so both lists must
     * hold the same songs in the same order.
     */
    public ArrayList<Song> songs;
    /**
     * Kept in tap order; contains and remove go by Song.equals, so one song can't be added twice.
     */
    public ArrayList<Song> selectedSongs = new ArrayList<>();
    public TrimActivityDoubleWave activity;

    /**
     * Clicks cast this to TrimActivityDoubleWave, so it must be that activity.
     */
    public StackActionListener listener;


    public SongStackAdapter(ArrayList<Song> songs, TrimActivityDoubleWave activity, StackActionListener selectedListener) {
        this.songs = songs;
        this.activity = activity;
        this.listener = selectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 (only position 0) inflates the header layout; every other row inflates a
        // song item.
        final View row = viewType == 0 ? StringHelper.inflateLayout(parent, R.layout.nav_header_trim_activity_new, parent, false) :
                StringHelper.inflateLayout(parent, R.layout.trim_stack_item, parent, false);
        return new StackViewHolder(row, viewType);
    }


    public class StackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        // owning adapter, reached by the item click listeners
        public final SongStackAdapter adapter = SongStackAdapter.this;

        public ImageView artwork;
        public TextView title;
        public ImageView deleteButton;
        public ImageView mergeOk;
        public FrameLayout selectedBackground;
        public FloatingActionButton mergeFab;

        public StackViewHolder(View v, int i) {
            super(v);
            // A header holder sets only mergeFab, and a song holder leaves it null; binding picks
            // fields by position, so each holder type only touches its own fields.
            if (i == 0) {
                mergeFab = v.findViewById(R.id.merge_trim);
                mergeFab.setOnClickListener(new MergeClickListener(this));
            } else {
                artwork = v.findViewById(R.id.img);
                mergeOk = v.findViewById(R.id.merge_ok);
                title = v.findViewById(R.id.title);
                deleteButton = v.findViewById(R.id.item_delete);
                selectedBackground = v.findViewById(R.id.selectedItem);

                deleteButton.setOnClickListener(new DeleteItemListener(this));
                v.setOnClickListener(this);
                v.setOnLongClickListener(this);
            }

        }

        @Override
        public void onClick(View view) {

            // In merge mode a tap toggles one song; e.g. tapping adapter row 3 adds or removes
            // songs.get(2).
            if (mergeMode) {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    if (!selectedSongs.contains(songs.get(pos - 1))) {
                        selectedSongs.add(songs.get(pos - 1));
                    } else {
                        selectedSongs.remove(songs.get(pos - 1));
                    }
                    // A full rebind refreshes the ticks and lets the header hide the merge button
                    // once the last song is deselected.
                    SongStackAdapter.this.notifyDataSetChanged();
                }
            } else {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    TrimActivityDoubleWave trimActivityDoubleWave = (TrimActivityDoubleWave) listener;
                    trimActivityDoubleWave.stopPlayback();
                    // Set before loadSong so the next bind highlights the new song and disables
                    // its delete button.
                    trimActivityDoubleWave.currentIndex = pos - 1;
                    trimActivityDoubleWave.loadSong(trimActivityDoubleWave.songList.get(pos - 1), false);

                    final DrawerLayout drawer = trimActivityDoubleWave.findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                }

            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Leaving merge mode does not clear selectedSongs; the old selection stays until the
            // next long press clears it.
            if (mergeMode) {
                mergeMode = false;
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            } else {
                deleteButton.setVisibility(View.INVISIBLE);
                deleteButton.setEnabled(false);
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mergeMode = true;
                    selectedSongs.clear();
                    // The pressed song becomes the first selection of the new merge.
                    selectedSongs.add(songs.get(pos - 1));
                    Toast.makeText(activity, activity.getString(R.string.trim_merge_error), Toast.LENGTH_SHORT).show();
                }
            }
            SongStackAdapter.this.notifyDataSetChanged();
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StackViewHolder h = (StackViewHolder) holder;
        // Position 0 is the header; song rows use index position - 1.
        if (position != 0) {

            final int actual = position - 1;

            // The current song is highlighted and its delete button is hidden and disabled, so the
            // loaded song can't be deleted from its row.
            if (activity.currentIndex == actual) {
                h.title.setTextColor(activity.getResources().getColor(R.color.player_color));
                h.title.setTypeface(null, Typeface.BOLD);
                h.selectedBackground.setBackgroundResource(R.color.player_color);
                h.deleteButton.setVisibility(View.INVISIBLE);
                h.deleteButton.setEnabled(false);
            } else {
                h.title.setTextColor(h.itemView.getContext().getResources().getColor(R.color.opposite));
                h.title.setTypeface(null, Typeface.NORMAL);
                h.selectedBackground.setBackgroundResource(R.color.transparent);
                // The first song in the list never shows a delete button.
                if (actual == 0) {
                    h.deleteButton.setVisibility(View.INVISIBLE);
                    h.deleteButton.setEnabled(false);
                } else {
                    h.deleteButton.setVisibility(View.VISIBLE);
                    h.deleteButton.setEnabled(true);
                }
            }
            h.title.setText(songs.get(actual).getTitle());
            // Loading through the application context ties the Glide request to the application,
            // not to this activity's lifecycle.
            Glide.with(h.itemView.getContext().getApplicationContext())
                    .load(songs.get(actual).getAlbumArt())
                    .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small))
                    .into(h.artwork);

            // The tick shows only in merge mode and only for selected songs.
            if (mergeMode) {
                if (selectedSongs.contains(songs.get(actual))) {
                    h.mergeOk.setVisibility(View.VISIBLE);
                } else {
                    h.mergeOk.setVisibility(View.GONE);
                }
            } else {
                h.mergeOk.setVisibility(View.GONE);
            }

        } else {
            // An empty selection forces merge mode off; e.g. deselecting the only selected song
            // turns merge mode off here on the rebind.
            if (selectedSongs.size() == 0) {
                mergeMode = false;
                h.mergeFab.setAlpha(0f);
            }
            if (mergeMode) {
                // show() is called before alpha is restored, so a hidden button is brought back as
                // well as made opaque.
                h.mergeFab.show();
                h.mergeFab.setAlpha(1f);
            } else {
                h.mergeFab.setAlpha(0f);
            }

        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the header.
        return songs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int p = 1;
        if (position == 0) {
            p = 0;
        }
        return p;
    }

    /**
     * Has no methods; the object passed in is used only by casting it to the activity.
     */
    public interface StackActionListener {
    }
}
