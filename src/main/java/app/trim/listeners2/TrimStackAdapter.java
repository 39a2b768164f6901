/*
 * Drawer list of trim versions. Row 0 is a header with the merge button, and each later row shows
 * one TrimItem, so adapter position p maps to items index p - 1. A click loads that entry into the
 * activity unless merge mode is on, in which case it toggles the song in selectedSongs. A long
 * click switches merge mode. The binder and the holders share mergeMode and selectedSongs, and
 * each change calls notifyDataSetChanged so every row rebinds.
 */
package app.trim.listeners2;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.text.StringHelper;

import java.util.ArrayList;

public class TrimStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<TrimItem> items;
    public TrimActivitySingleWave activity;
    /**
     * callback is cast to TrimActivitySingleWave in the click handler, so it must be that
     * activity.
     */
    public TrimActivityCallback callback;

    /**
     * Turned on by a long click, and turned off by a long click or by binding the header while
     * selectedSongs is empty.
     */
    public boolean mergeMode = false;
    /**
     * Membership is tested with contains and remove, so Song equality decides which rows count as
     * selected.
     */
    public ArrayList<Song> selectedSongs = new ArrayList<>();

    public interface TrimActivityCallback {
    }

    public TrimStackAdapter(ArrayList<TrimItem> items, TrimActivitySingleWave activity, TrimActivityCallback callback) {
        this.items = items;
        this.activity = activity;
        this.callback = callback;
    }

    // Item count: one header row plus one row per stacked item
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    // View type: 0 for the header, 1 for stack rows
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    // Creates the holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        RecyclerView.ViewHolder holder;
        View view;
        // Both view types use StackItemHolder. Its constructor looks up views by viewType, so the
        // header holder has only mergeFab and row holders have no mergeFab.
        switch (viewType) {
            case 0:
                layout = R.layout.nav_header_trim_activity_new;
                view = StringHelper.inflateLayout(parent, layout, parent, false);
                holder = new StackItemHolder(view, viewType);
                break;
            default:
                layout = R.layout.trim_stack_item;
                view = StringHelper.inflateLayout(parent, layout, parent, false);
                holder = new StackItemHolder(view, viewType);
        }
        return holder;

    }


    // Binds the header or a stack row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                StackItemHolder si = (StackItemHolder) holder;
                // An empty selection forces merge mode off here. The header rebinds on every
                // notifyDataSetChanged, so deselecting the last song hides the button.
                if (selectedSongs.size() == 0) {
                    mergeMode = false;
                    si.mergeFab.setAlpha(0.0f);
                }
                if (mergeMode) {
                    // The hidden state is set through alpha 0, so show() is paired with alpha 1 to
                    // make the button visible again.
                    si.mergeFab.show();
                    si.mergeFab.setAlpha(1.0f);
                } else {
                    si.mergeFab.setAlpha(0.0f);
                }
                break;
            default:
                StackItemHolder s = (StackItemHolder) holder;

                // position 3 binds items.get(2).
                int currentPosition = position - 1;

                // The current entry is highlighted and its delete button hidden and disabled, so
                // the loaded song cannot be deleted from its row.
                if (activity.currentIndex == currentPosition) {
                    s.titleView.setTextColor(activity.getResources().getColor(R.color.player_color));
                    s.titleView.setTypeface(null, Typeface.BOLD);
                    s.selectedFrame.setBackgroundResource(R.color.player_color);
                    s.deleteView.setVisibility(View.INVISIBLE);
                    s.deleteView.setEnabled(false);

                } else {
                    s.titleView.setTextColor(s.itemView.getContext().getResources().getColor(R.color.opposite));
                    s.titleView.setTypeface(null, Typeface.NORMAL);
                    s.selectedFrame.setBackgroundResource(R.color.transparent);
                    // Index 0 has no delete button either, so the first entry cannot be deleted
                    // from this list.
                    if (currentPosition == 0) {
                        s.deleteView.setVisibility(View.INVISIBLE);
                        s.deleteView.setEnabled(false);
                    } else {
                        s.deleteView.setVisibility(View.VISIBLE);
                        s.deleteView.setEnabled(true);
                    }
                }

                s.titleView.setText(items.get(currentPosition).song.getTitle());

                Glide.with(s.itemView.getContext().getApplicationContext())
                        .load(items.get(currentPosition).song.getAlbumArt())
                        .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small))
                        .into(s.imageView);
                // The check mark appears only in merge mode, for songs in selectedSongs. Every
                // other case sets it GONE, because holders are reused between rows.
                if (mergeMode) {
                    if (selectedSongs.contains(items.get(currentPosition).song))
                        s.mergeOkView.setVisibility(View.VISIBLE);
                    else s.mergeOkView.setVisibility(View.GONE);
                } else s.mergeOkView.setVisibility(View.GONE);
        }
    }

    public class StackItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView titleView;
        public ImageView imageView;
        public ImageView mergeOkView;
        public ImageView deleteView;

        public FloatingActionButton mergeFab;

        public FrameLayout selectedFrame;
        // The adapter this row belongs to, for the row's click listeners.
        public final TrimStackAdapter adapter = TrimStackAdapter.this;

        public StackItemHolder(View view, int viewType) {
            super(view);
            switch (viewType) {
                case 0:
                    mergeFab = (FloatingActionButton) view.findViewById(R.id.merge_trim);
                    mergeFab.setOnClickListener(new MergeClickListener(this));
                    break;
                default:
                    imageView = (ImageView) view.findViewById(R.id.img);
                    mergeOkView = (ImageView) view.findViewById(R.id.merge_ok);
                    titleView = (TextView) view.findViewById(R.id.title);
                    deleteView = (ImageView) view.findViewById(R.id.item_delete);
                    selectedFrame = (FrameLayout) view.findViewById(R.id.selectedItem);
                    deleteView.setOnClickListener(new DeleteClickListener(this));
                    view.setOnClickListener(this);
                    view.setOnLongClickListener(this);

            }

        }

        @Override
        public void onClick(View view) {
            if (mergeMode) {
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
                // current position. Such clicks are dropped.
                if (position != -1) {
                    if (!selectedSongs.contains(items.get(position - 1).song))
                        selectedSongs.add(items.get(position - 1).song);
                    else selectedSongs.remove(items.get(position - 1).song);
                    TrimStackAdapter.this.notifyDataSetChanged();
                }
            } else {
                int position = getAdapterPosition();
                if (position != -1) {
                    TrimActivitySingleWave callbackActivity = (TrimActivitySingleWave) callback;
                    callbackActivity.stopPlayback();
                    // Makes this row's entry current and loads it with loadSong(..., false) after
                    // stopping playback, then closes the drawer.
                    callbackActivity.currentIndex = position - 1;
                    callbackActivity.loadSong(callbackActivity.editHistory.get(callbackActivity.currentIndex).song, false);
                    DrawerLayout drawer = (DrawerLayout) callbackActivity.findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                }

            }
        }


        @Override
        public boolean onLongClick(View view) {
            // The first long click starts merge mode with only this row's song selected and shows
            // a toast. A long click in merge mode ends it but leaves selectedSongs as is.
            if (!mergeMode) {
                // This only changes this holder. The rebind below sets each row's delete button
                // again from its index.
                deleteView.setVisibility(View.INVISIBLE);
                deleteView.setEnabled(false);
                int position = getAdapterPosition();
                if (position != -1) {
                    mergeMode = true;
                    selectedSongs.clear();
                    selectedSongs.add(items.get(position - 1).song);
                    StringHelper.showSingleWaveToast(activity, R.string.trim_merge_error, activity, Toast.LENGTH_SHORT);
                }
            } else {
                mergeMode = false;
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setEnabled(true);
            }
            TrimStackAdapter.this.notifyDataSetChanged();
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }

    }
}
