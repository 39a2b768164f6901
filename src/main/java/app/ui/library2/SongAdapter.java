/*
 * Shows songs as two-line rows with title, artist and album art loaded by Glide, and gives
 * first-letter section labels for fast scrolling. The list is a public field that the genre detail
 * screen replaces before notifying. Tapping a row plays the whole list from that row; the overflow
 * button opens a per-song popup menu.
 */
package app.ui.library2;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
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


import java.util.List;

public class SongAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer{

    public List<Song> songs;
    public Context context;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    public CharSequence getSectionText(int i) {
        String title = this.songs.get(i).title;
        // Uppercased first letter of the title, e.g. "blue" gives "B"; null or empty titles give
        // "".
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

        // Art is requested by the album id's URI; the placeholder shows until it loads, and the
        // signature built from the song becomes part of Glide's cache key, so cached art is tied
        // to that song rather than only to the URI.
        RequestBuilder request = Glide.with(context)
                .load(DialogUtils.getAlbumArtUri(song.albumId));
        ((RequestBuilder) ((RequestBuilder) request.placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(DialogUtils.createSongSignature(song)))
                .into(songViewHolder.artworkView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLineImageItemBinding binding = TwoLineImageItemBinding.
                inflate(LayoutInflater.from(context), parent, false);

        return new SongViewHolder(binding.rootLayout, binding);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Exposes the enclosing adapter to SongMenuListener.
         */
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
            // Clips the artwork to its view outline, so a shaped background also shapes the image.
            artworkView.setClipToOutline(true);

            menuButton.setOnClickListener(new SongMenuOpener(this));
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // Passes the full adapter list with the tapped index, so playback goes on through the
            // following songs, e.g. tapping row 3 of 10 starts there.
            PlaybackController.playSongs(songs, pos, false);
        }

    }
}
