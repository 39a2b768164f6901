/*
 * Renders songs as rows showing a title, an artist and album art loaded through Glide. Tapping a
 * row plays the whole list starting from that row, and the overflow button hands the holder to
 * SongMenuClickListener. Owners replace the songs field directly and must then call
 * notifyDataSetChanged.
 */
package app.library;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.notification.PlaybackController;
import app.ui.binding.TwoLineImageItemBinding;
import app.util2.DialogUtils;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter {
    public long playlistId;
    /**
     * The list is replaced from outside, for example by showSongs, so the row count and taps
     * always follow whichever list is currently assigned.
     */
    public List<Song> songs;
    public Context context;

    public SongAdapter(List<Song> songs, Context context, long pid) {
        this.songs = songs;
        this.context = context;
        playlistId=pid;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        // The artwork request shows a placeholder until the image arrives, cross-fades to it, and
        // uses a song-based signature so recycled rows don't keep another song's cached art.
        Song song = songs.get(position);
        songViewHolder.titleView.setText(song.title);
        songViewHolder.artistView.setText(song.artistName);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(DialogUtils.getAlbumArtUri(song.albumId))
                .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(DialogUtils.createSongSignature(song)))
                .into(songViewHolder.artwork);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context and not attached to the parent;
        // RecyclerView adds it itself.
        TwoLineImageItemBinding twoLineImageItemBinding = TwoLineImageItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SongViewHolder(twoLineImageItemBinding.rootLayout, twoLineImageItemBinding);
    }

    /**
     * One holder per row; it handles taps on the row and wires the overflow button to its own
     * listener.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // The adapter this row belongs to, used by the popup menu listener.
        public final SongAdapter adapter = SongAdapter.this;
        public TextView titleView;
        public TextView artistView;
        public ImageView menuButton;
        public ImageView artwork;

        public SongViewHolder( View view, TwoLineImageItemBinding twoLineImageItemBinding) {
            super(view);
            this.titleView = twoLineImageItemBinding.lineOneText;
            this.artistView = twoLineImageItemBinding.lineTwoText;
            this.menuButton = twoLineImageItemBinding.overflowMenu;
            this.artwork = twoLineImageItemBinding.albumArt;
            view.setOnClickListener(this);
            // Clipping to the outline lets the artwork follow the view's outline shape.
            artwork.setClipToOutline(true);
            menuButton.setOnClickListener(new SongMenuClickListener(this));
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The value -1 means the holder is no longer tied to an adapter position, for example
            // during removal, so the tap is ignored.
            if (position == -1) {
                return;
            }
            // Plays the adapter's current list from the tapped index, so tapping row 3 starts at
            // the fourth song and the rest of the list follows.
            PlaybackController.playSongs(songs, position, false);
        }
    }
}
