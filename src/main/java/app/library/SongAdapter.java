package app.library;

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

/**
 * Song rows for a playlist. The list reference is replaced wholesale by the owning fragment, and
 * playback always uses the current list.
 */
public class SongAdapter extends RecyclerView.Adapter {
    public long playlist_d;
    public List<Song> songs;
    public Context context;

    public SongAdapter(List<Song> songs, Context context, long pid) {
        this.songs = songs;
        this.context = context;
        playlist_d=pid;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        Song song = songs.get(position);
        songViewHolder.titleView.setText(song.title);
        songViewHolder.artistView.setText(song.artistName);
        ((e.c.a.j_2) ((e.c.a.j_2) e.c.a.c_2.e(context).o(DialogUtils.getAlbumArtUri(song.albumId))
                .u(context.getResources().getDrawable(R.drawable.default_artwork_dark_small)))
                .X(e.c.a.o.t.e.c_2.b())
                .y(DialogUtils.createSongSignature(song)))
                .N(songViewHolder.artwork);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLineImageItemBinding twoLineImageItemBinding = TwoLineImageItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SongViewHolder(twoLineImageItemBinding.rootView, twoLineImageItemBinding);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            artwork.setClipToOutline(true);
            menuButton.setOnClickListener(new SongMenuClickListener(this));
        }

        @Override
        public void onClick(View v) {
            // A position of -1 means the holder is no longer bound, for example during removal, so
            // the click is ignored.
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }
            // Playback is given the whole list starting at the clicked index, so the songs after
            // it play in sequence.
            PlaybackController.playSongs(songs, position, false);
        }
    }
}
