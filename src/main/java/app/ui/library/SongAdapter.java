/*
 * Backs a fast-scrolling list of songs, binding title, artist and album art for each row. Tapping
 * a row plays the whole list from that row. The overflow button opens SongMenuClickListener's
 * popup, whose actions read songs and context through the holder's adapter field. The owner
 * replaces the songs list, as FolderSongsFragment.setSongs does.
 */
package app.ui.library;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import java.util.List;

import app.notification.PlaybackController;
import app.ui.binding.TwoLineImageItemBinding;
import app.util2.DialogUtils;

public class SongAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer {

    public List<Song> songs;

    public Context context;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLineImageItemBinding binding =
                TwoLineImageItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SongViewHolder(binding.rootLayout, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        Song song = songs.get(position);
        holder.titleView.setText(song.title);
        holder.artistView.setText(song.artistName);

        // Glide loads the album art URI for the song's album id, shows the small default artwork
        // until it arrives, and cross-fades when it does. The signature from createSongSignature
        // becomes part of Glide's cache key, so cached art is reused only while that signature
        // stays equal.
        Resources r = context.getResources();

        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(
                DialogUtils.getAlbumArtUri(song.albumId))
                .placeholder(r.getDrawable(R.drawable.default_artwork_dark_small))).transition(DrawableTransitionOptions.withCrossFade()).signature(DialogUtils.createSongSignature(song))).into(holder.artworkView);

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public CharSequence getSectionText(int pos) {
        String sectionName = songs.get(pos).title;
        // Takes the section letter from the title's first character, so a title starting with a
        // lowercase a shows A, and a null or empty title shows nothing.
        return TextUtils.isEmpty(sectionName)
                ? ""
                : sectionName.substring(0, 1).toUpperCase();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Owning adapter, read by the popup menu listeners.
        public final SongAdapter adapter = SongAdapter.this;

        public TextView titleView;
        public TextView artistView;
        public ImageView menuButton;
        public ImageView artworkView;

        public SongViewHolder(View itemView, TwoLineImageItemBinding binding) {
            super(itemView);
            this.titleView = binding.lineOneText;
            this.artistView = binding.lineTwoText;
            this.menuButton = binding.overflowMenu;
            this.artworkView = binding.albumArt;

            itemView.setOnClickListener(this);
            // Clips the artwork to the outline set on its view, so the image follows that shape.
            artworkView.setClipToOutline(true);
            menuButton.setOnClickListener(new SongMenuClickListener(this));
        }

        @Override
        public void onClick(View view) {
            // Rows without a position (-1) are ignored. Otherwise playback gets the full list and
            // the tapped index, so tapping the third row starts at index 2 of the same list.
            int pos = getAdapterPosition();
            if (pos == -1)
                return;
            PlaybackController.playSongs(songs, pos, false);
        }
    }
}
