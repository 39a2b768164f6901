package app.ui.library2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.PlaybackController;
import app.ui.binding.TwoLineImageItemBinding;
import app.util2.DialogUtils;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import e.c.a.j_2;

import java.util.List;

/**
 * List adapter for songs; the section letter feeds the fast-scroll index.
 */
public class SongAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer{

    public List<Song> songs;
    public Context context;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    public CharSequence a(int i) {
        String title = this.songs.get(i).title;
        // Empty or null titles give an empty section label rather than throwing on substring.
        return TextUtils.isEmpty(title) ? "" : title.substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongAdapter.SongViewHolder songViewHolder = (SongAdapter.SongViewHolder) holder;
        Song song = songs.get(position);

        songViewHolder.titleView.setText(song.title);
        songViewHolder.artistView.setText(song.artistName);

        // Album art is loaded by album id, with a placeholder while loading and a per-song
        // fallback when art is missing.
        j_2 request = e.c.a.c_2.e(context)
                .o(DialogUtils.getAlbumArtUri(song.albumId));
        ((j_2) ((j_2) request.u(context.getResources().getDrawable(R.drawable.default_artwork_dark_small)))
                .X(e.c.a.o.t.e.c_2.b())
                .y(DialogUtils.createSongSignature(song)))
                .N(songViewHolder.artworkView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLineImageItemBinding binding = TwoLineImageItemBinding.
                inflate(LayoutInflater.from(context), parent, false);

        return new SongViewHolder(binding.rootLayout, binding);
    }

    /**
     * Row holder; clicking the row plays the whole list from that song.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final SongAdapter adapter = SongAdapter.this;
        public TextView titleView;
        public TextView artistView;
        public ImageView menuButton;
        public ImageView artworkView;

        public SongViewHolder(View itemView, TwoLineImageItemBinding binding) {
            super(itemView);
            titleView = binding.lineOneText;
            artistView = binding.lineTwoText;
            menuButton = binding.overflowMenu;
            artworkView = binding.albumArt;

            itemView.setOnClickListener(this);
            // Clips the artwork to its view outline, so rounded backgrounds also round the image.
            artworkView.setClipToOutline(true);

            menuButton.setOnClickListener(new SongMenuOpener(this));
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // Clicks arriving during removal or rebinding have no position and are ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // Passes the adapter's list itself, so playback starts at this row's index within the
            // list currently shown.
            PlaybackController.playAll(songs, pos, false);
        }

    }
}
