/*
 * Backs a RecyclerView that shows a song queue for either a merge screen or a multi screen,
 * whichever was passed non-null, preferring the merge one. Swipes remove a row and drags reorder
 * rows, and both shift that screen's position field so it keeps following the current song.
 * Binding highlights the row at that position and animates its indicator from the screen's player,
 * loading and skipStart state. Touching a row's holder image starts a drag through the drag
 * listener, while row clicks and removals go to the QueueListener.
 */
package app.merge.listener;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.musicplayer.queueFragment.CustomPlayingIndicator;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.swipe.DragStartListener;
import app.swipe.ItemTouchViewHolder;
import app.swipe.SwipeListener;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;

public class QueueAdapter extends RecyclerView.Adapter implements SwipeListener {
    /**
     * SongTouchListener calls this to begin a drag when a row's holder image is pressed.
     */
    public DragStartListener itemTouchHelper;
    public QueueListener listener;
    public RecyclerView recyclerView;
    /**
     * The list being shown; after each move it is replaced by the reordered copy, which the
     * screen's queue then shares.
     */
    public ArrayList<Song> songs;
    public MergeActivity mergeActivity;
    public MultiActivity multiActivity;
    public AppCompatActivity context;
    /**
     * Text shown for songs without a usable artist; it stays null when neither screen is given.
     */
    public String unknownLabel;

    public QueueAdapter(DragStartListener itemTouchHelper, ArrayList<Song> songs, QueueListener listener, RecyclerView recyclerView, MergeActivity mergeActivity, MultiActivity multiActivity) {
        this.itemTouchHelper = itemTouchHelper;
        this.songs = songs;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.mergeActivity = mergeActivity;
        this.multiActivity = multiActivity;

        // The merge screen takes precedence when both screens are passed.
        if  (mergeActivity != null)
            context = mergeActivity;

        else if (multiActivity != null)
            context = multiActivity;

        if (context != null)
            unknownLabel = context.getApplicationContext().getString(R.string.unknown);
    }

    @Override
    public void onSwiped(int position) {
        // Minus one means the row has no valid adapter position, so nothing is removed.
        if (position == -1) {
            return;
        }
        recyclerView.stopScroll();
        // The bounds check ignores a swipe on a position that no longer exists, which can happen
        // after the list has already shrunk.
        if (getItemCount() > 0 && position < getItemCount()) {
            songs.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, songs.size(), null);

            // Only a position after the removed row moves up: position 3 with row 1 removed
            // becomes 2. Removing the current row itself leaves position unchanged, so it then
            // points at the following song.
            if (mergeActivity != null) {
                if (mergeActivity.position > position)
                    mergeActivity.position--;
            }

            else if (multiActivity != null) {
                if (multiActivity.position > position)
                    multiActivity.position--;
            }

            // The listener is called only after the list and position are updated, so it sees the
            // new state.
            listener.onItemRemoved(position);
        }
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // Invalid position check
        if (fromPosition == -1) {
            // Either position being minus one is reported as handled without changing anything.
            return true;
        }

        if (toPosition == -1) {
            return true;
        }

        recyclerView.stopScroll();


        if (mergeActivity != null) {
            // The queue is reordered in a copy and then installed, rather than edited in place.
            ArrayList<Song> copy = new ArrayList<>(mergeActivity.queue);

            // Swapping neighbours one step at a time moves the item and shifts every item between
            // by one: moving 1 to 3 on [A,B,C,D] gives [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(copy, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(copy, i, i - 1);
                }
            }

            // The current song follows the move. Moving 1 to 3 with position 2 slides the current
            // song up, so position becomes 1; moving 3 to 1 with position 2 pushes it down to 3.
            if (mergeActivity.position == fromPosition) {
                mergeActivity.position = toPosition;
            }
            else if (mergeActivity.position <= toPosition && fromPosition < mergeActivity.position) {
                mergeActivity.position--;
            }

            else if (mergeActivity.position >= toPosition && fromPosition > mergeActivity.position) {
                mergeActivity.position++;
            }

            // From here on, the adapter and the merge screen share the same list object.
            mergeActivity.queue = copy;
            songs = copy;
        }

        else if (multiActivity != null) {
            // Same reorder and position update as the merge branch, applied to the multi screen's
            // queue.
            ArrayList<Song> copy = new ArrayList<>(multiActivity.queue);

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(copy, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(copy, i, i - 1);
                }
            }

            if (multiActivity.position == fromPosition) {
                multiActivity.position = toPosition;
            }

            else if (multiActivity.position <= toPosition && fromPosition < multiActivity.position) {
                multiActivity.position--;
            }

            else if (multiActivity.position >= toPosition && fromPosition > multiActivity.position) {
                multiActivity.position++;
            }

            multiActivity.queue = copy;
            songs = copy;
        }


        // Only the move is announced to the view, so rows are not rebound.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs != null ? songs.size() : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        Song song = songs.get(position);


        boolean isUnknownArtist = false;
        // The row at the screen's current position is drawn bold in the player colour, with its
        // indicator visible.
        if (mergeActivity != null && mergeActivity.position == position) {
            songViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.player_color));
            songViewHolder.titleView.setTypeface(null, Typeface.BOLD);
            songViewHolder.playingIndicator.setVisibility(View.VISIBLE);
            if (mergeActivity.player != null) {
                if (!mergeActivity.player.isPlaying()) {
                    // When the player is paused, the indicator keeps animating only while loading
                    // is set and skipStart is not; otherwise it freezes.
                    if (!mergeActivity.loading || mergeActivity.skipStart)
                        songViewHolder.playingIndicator.stopAnimation();

                    else {
                        // Clearing animationStopped and redrawing sets the indicator animating
                        // again.
                        songViewHolder.playingIndicator.animationStopped = false;
                        songViewHolder.playingIndicator.invalidate();
                    }
                } else {
                    songViewHolder.playingIndicator.animationStopped = false;
                    songViewHolder.playingIndicator.invalidate();
                }
            } else {
                songViewHolder.playingIndicator.stopAnimation();
            }
        }

        else if (multiActivity != null && multiActivity.position == position) {
            songViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.player_color));
            songViewHolder.titleView.setTypeface(null, Typeface.BOLD);
            songViewHolder.playingIndicator.setVisibility(View.VISIBLE);
            if (multiActivity.player != null) {
                if (!multiActivity.player.isPlaying()) {
                    if (!multiActivity.loading || multiActivity.skipStart)
                        songViewHolder.playingIndicator.stopAnimation();

                    else {
                        songViewHolder.playingIndicator.animationStopped = false;
                        songViewHolder.playingIndicator.invalidate();
                    }
                } else {
                    songViewHolder.playingIndicator.animationStopped = false;
                    songViewHolder.playingIndicator.invalidate();
                }
            } else {
                songViewHolder.playingIndicator.stopAnimation();
            }
        }

        else {
            // Every other row gets the normal colour and a hidden indicator, which resets recycled
            // views that were once the current row.
            songViewHolder.titleView.setTextColor(MediaUtils.getOnBackgroundColor(context));
            songViewHolder.titleView.setTypeface(null, Typeface.NORMAL);
            songViewHolder.playingIndicator.setVisibility(View.INVISIBLE);
        }

        songViewHolder.holderImage.setColorFilter(context.getResources().getColor(R.color.player_color));
        songViewHolder.playingIndicator.setDrawColor(context.getResources().getColor(R.color.player_color));

        Glide.with(context).load(song.getAlbumArt())
                .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small))
                .into(songViewHolder.thumbnail);

        songViewHolder.titleView.setText(song.getTitle());

        String artist = song.getArtist();
        // A null, blank or literal "<unknown>" artist is shown as the localised unknown label.
        if (artist == null || artist.trim().equals("") || artist.equals("<unknown>")) {
            isUnknownArtist = true;
        }
        songViewHolder.urlView.setText(isUnknownArtist ? unknownLabel : artist);

        // Start dragging on user hold touch
        songViewHolder.holderImage.setOnTouchListener(new SongTouchListener(this, songViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to the parent; viewType is ignored, since
        // every row uses the same layout.
        View view = StringHelper.inflateLayout(parent, R.layout.list_item_3, parent, false);
        return new SongViewHolder(view);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchViewHolder, View.OnClickListener {

        public ImageView thumbnail, holderImage;
        public TextView titleView, urlView;
        public CustomPlayingIndicator playingIndicator;

        public SongViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.title);
            urlView = (TextView) itemView.findViewById(R.id.url);
            playingIndicator = (CustomPlayingIndicator) itemView.findViewById(R.id.currently_playing_indicator);
            holderImage = (ImageView) itemView.findViewById(R.id.holderImage);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }

        @Override
        public void onClick(View v) {
            // A click that arrives while the row has no adapter position, for example during a
            // layout change, is ignored.
            int position = getAdapterPosition();

            if(position != RecyclerView.NO_POSITION) {
                listener.onItemClicked(position);
            }
        }
    }

    /**
     * Implemented by the owner screen to react to removals and taps; positions are those in the
     * adapter's current list.
     */
    public interface QueueListener {
        void onItemRemoved(int position);
        void onItemClicked(int position);
    }
}
