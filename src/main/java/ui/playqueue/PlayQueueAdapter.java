/*
 * Shows the current play queue as a list of draggable rows. The adapter holds the queue list and
 * the hosting listener. Each row's SongViewHolder plays its song on tap, opens a queue menu from
 * its overflow button, and starts a drag from its handle through the fragment's ItemTouchHelper.
 * The fast scroller's section text is the first letter of each title. The songs field is replaced
 * from outside when the queue changes, and it is read fresh on every count and bind.
 */
package ui.playqueue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.l4digital.fastscroll.FastScroller;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.util2.DialogUtils;
import app.ui.binding.OverflowItemBinding;
import app.notification.PlaybackController;

import java.util.List;

/**
 * This is the Adapter for Showing the Current Play Queue.
 * It Have Extra Features Like DragDrop and Drag Drop Handle
 * for Rearrange the Play Queue sequence as per User Need.
 */

@SuppressWarnings("FieldCanBeLocal")
public class PlayQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements QueueMoveCallback.MoveListener, FastScroller.SectionIndexer {

    /**
     * Positions in this list are passed straight on as queue positions, to playSongAt and to the
     * queue menu, so its order must match the playback queue.
     */
    public List<Song> songs;
    public Context context;
    /**
     * Must be the PlayQueueFragment: dragDropFromTouch casts it back to reach the fragment's
     * touchHelper.
     */
    public QueueListener listener;

    public PlayQueueAdapter(List<Song> songs, Context context, QueueListener listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CharSequence getSectionText(int position) {
        String letter = songs.get(position).title;
        // For example, a title of "hello" gives "H", and a null or empty title gives "" instead of
        // failing in substring.
        letter = TextUtils.isEmpty(letter) ? "" : letter.substring(0, 1).toUpperCase();

        return letter;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets the RecyclerView add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_draggable, parent, false);
        // missingId always names the view being looked up next, so the exception reports the first
        // one absent; for example, if album_art is found but drag_handle is not, the message names
        // drag_handle.
        int missingId = R.id.album_art;
        ImageView albumArt = (ImageView) view.findViewById(R.id.album_art);
        if (albumArt != null) {
            missingId = R.id.drag_handle;
            BlackAndWhiteImageView dragHandle = (BlackAndWhiteImageView) view.findViewById(R.id.drag_handle);
            if (dragHandle != null) {
                missingId = R.id.line_one_text;
                TextView lineOneText = (TextView) view.findViewById(R.id.line_one_text);
                if (lineOneText != null) {
                    missingId = R.id.line_two_text;
                    TextView lineTwoText = (TextView) view.findViewById(R.id.line_two_text);
                    if (lineTwoText != null) {
                        missingId = R.id.overflow_menu;
                        BlackAndWhiteImageView overflowMenu = (BlackAndWhiteImageView) view.findViewById(R.id.overflow_menu);
                        if (overflowMenu != null) {
                            // The root of the row layout must be a LinearLayout, or this cast
                            // throws.
                            LinearLayout layout = (LinearLayout) view;
                            OverflowItemBinding binding = new OverflowItemBinding(layout, albumArt, dragHandle,
                                    lineOneText, lineTwoText, overflowMenu);
                            return new SongViewHolder(layout, binding);
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing; the failure is raised at once,
        // instead of later as a null view during binding.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SongViewHolder.
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        Song dataSet = songs.get(position);

        songViewHolder.artistView.setText(dataSet.artistName);
        songViewHolder.titleView.setText(dataSet.title);
        // The art is loaded by album id, with a placeholder and a cross-fade; the signature built
        // from the song becomes part of Glide's cache key, so the cached art changes when that
        // signature does.
        Glide.with(context)
                .load(DialogUtils.getAlbumArtUri(dataSet.albumId))
                .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small))
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(DialogUtils.createSongSignature(dataSet))
                .into(songViewHolder.albumArt);
    }

    /**
     * The holder for one queue row; it wires the row's click, overflow button and drag handle, and
     * is itself the row's click listener.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        // The adapter this holder belongs to, for the listeners of this package.
        public final PlayQueueAdapter adapter = PlayQueueAdapter.this;

        public TextView titleView;
        public ImageView albumArt;
        public TextView artistView;
        public BlackAndWhiteImageView dragHandle;
        public ImageView overflowButton;

        @SuppressLint("ClickableViewAccessibility")
        public SongViewHolder(View itemView, OverflowItemBinding binding) {
            super(itemView);

            this.titleView = binding.lineOneText;
            this.artistView = binding.lineTwoText;
            this.overflowButton = binding.overflowMenu;
            this.albumArt = binding.imageView;
            this.dragHandle = binding.leftIcon;

            itemView.setOnClickListener(this);

            // Clips the art to the shape of its view's outline.
            albumArt.setClipToOutline(true);
            // The overflow and drag listeners hold this holder, so they always read its current
            // adapter position.
            overflowButton.setOnClickListener(new QueueOverflowClickListener(this));
            // Dragging starts only from the handle, because QueueMoveCallback turns long-press
            // dragging off.
            dragHandle.setOnTouchListener(new QueueDragTouchListener(this));
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // -1 means the row is no longer bound to a position, so the tap is dropped.
            if (position == -1)
                return;

            // Plays by queue position rather than by song, so when a song appears twice in the
            // queue, the copy that was tapped is the one that plays.
            PlaybackController.playSongAt(position);
        }

        void showPopupMenu(View view) {
            // A new popup is built for every tap, anchored on the tapped view, and its choices go
            // to QueueSongMenuListener.
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.setOnMenuItemClickListener(new QueueSongMenuListener(this));
            popupMenu.inflate(R.menu.menu_play_queue_songs_popup);
            popupMenu.show();
        }

        @SuppressLint("ClickableViewAccessibility")
        void dragDropFromTouch(MotionEvent event) {
            // Only ACTION_DOWN starts the drag, so it begins the moment the handle is pressed;
            // ItemTouchHelper tracks the move events that follow.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                ((PlayQueueFragment) listener).touchHelper.startDrag(this);
        }
    }

    /**
     * Has no methods; it only serves as the type of listener, which dragDropFromTouch casts to
     * PlayQueueFragment.
     */
    public interface QueueListener {
        // Nothing
    }
}
