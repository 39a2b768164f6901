/*
 * Lists an album's songs as rows showing title, artist, track number and duration, and starts
 * playback when a row is tapped. onCreateViewHolder inflates the row layout and wraps it in a
 * SongViewHolder. The holder sends row taps to its own onClick and overflow taps to a
 * SongMenuClickListener. onBindViewHolder fills the text views from the song at that position.
 */
package app.ui.album;

import app.util.MediaUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.notification.PlaybackController;
import app.ui.binding.MultiLineItemBinding;
import java.util.List;

public class AlbumSongAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount, onBindViewHolder and the click handler; replacing the list
     * needs a RecyclerView notify call before the rows follow it.
     */
    public List<Song> songs;
    public Context context;

    public AlbumSongAdapter(List<Song> songs, Context context, Album album) {
        this.songs = songs;
        this.context = context;
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // The adapter this row belongs to, used by the popup menu listener.
        public final AlbumSongAdapter adapter = AlbumSongAdapter.this;
        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        public TextView trackNumberView;

        public SongViewHolder(View itemView, MultiLineItemBinding binding) {
            super(itemView);
            titleView = binding.lineOneText;
            artistView = binding.lineTwoText;
            trackNumberView = binding.lineThreeText;
            durationView = binding.durationText;

            itemView.setOnClickListener(this);

            binding.overflowMenu.setOnClickListener(new SongMenuClickListener(this));
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the row is being removed or the data has changed
            // and layout has not run yet, and the tap is ignored in that case.
            int position = getAdapterPosition();

            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Passes the whole album list together with the tapped index; for example, tapping the
            // third row passes index 2.
            PlaybackController.playSongs(songs, position, false);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songHolder = (SongViewHolder) holder;

        Song song = songs.get(position);
        songHolder.titleView.setText(song.title);
        songHolder.artistView.setText(song.artistName);
        // Duration is stored in milliseconds and shown in seconds
        songHolder.durationView.setText(MediaUtils.formatShortTime(song.duration / 1000L));
        songHolder.trackNumberView.setText(song.getTrackNumberString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_list_two_lines_duration_two, parent, false);

        MultiLineItemBinding binding = MultiLineItemBinding.bind(itemView);

        return new SongViewHolder(binding.getRoot(), binding);
    }
}
