/*
 * RecyclerView adapter for a grid of album cards that also supplies fast-scroll section letters.
 * Each card shows the title, artist and song count, and loads its artwork through Glide with a
 * placeholder and a cross-fade. The inner view holder opens the album on a card tap and sends the
 * overflow button to an AlbumMenuClickListener. The popup listeners reach the adapter's context
 * and list through the holder. The holder loads the album's songs or song ids on demand, using its
 * current adapter position.
 */
package app.ui.album;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.ui.binding.AlbumGridCardBinding;
import app.util2.DialogUtils;

import media.loader.CursorUtils;
import media.loader.SongLoader;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer {
    public Context context;
    public List<Album> albums;

    public AlbumListAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public CharSequence getSectionText(int position) {
        final String title = this.albums.get(position).title;
        // A null or empty title gives an empty section; any other title gives its first character
        // upper-cased, e.g. "abbey road" gives "A".
        return TextUtils.isEmpty(title)?"":title.substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlbumGridCardBinding binding = AlbumGridCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new AlbumViewHolder(binding.cardView, binding);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        final Album album = albums.get(position);
        holder.titleView.setText(album.title);
        holder.artistView.setText(album.artistName);
        // The count goes into the number_in_parentheses_format resource. The Glide chain below
        // center-crops the image, shows the default artwork until it loads, cross-fades over 100
        // ms, and keys the cache on the album's first song.
        holder.countView.setText(String.format(context.getString(R.string.number_in_parentheses_format), album.songCount));
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(album.albumArt)
                .centerCrop())
                .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark, null)))
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .signature(DialogUtils.createSongSignature(album.firstSong)))
                .into(holder.artworkView);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // the owning adapter, used by the popup menu listeners
        public final AlbumListAdapter adapter = AlbumListAdapter.this;
        public TextView titleView;
        public TextView artistView;
        public TextView countView;
        public ImageView artworkView;
        public ImageView menuButton;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public AlbumViewHolder(View itemView, AlbumGridCardBinding binding) {
            super(itemView);
            titleView = binding.lineOneText;
            artistView = binding.lineTwoTextOne;
            countView = binding.lineTwoTextTwo;
            menuButton = binding.overflowMenu;
            artworkView = binding.albumArt;
            // Clipping to the outline lets the view's background shape round the artwork; this
            // call needs Lollipop, hence the annotation.
            artworkView.setClipToOutline(true);
            itemView.setOnClickListener(this);
            menuButton.setOnClickListener(new AlbumMenuClickListener(this));
        }

        public final List<Song> getSongs() {
            // Requires a valid adapter position, because albums.get(-1) throws; the menu listener
            // checks for -1 before calling this.
            return SongLoader.getSongsByAlbum(albums.get(getAdapterPosition()).id, context);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // -1 is RecyclerView's NO_POSITION, reported while the holder is being removed or not
            // yet bound, so the tap is ignored.
            if (position == -1) return;

            DialogUtils.openAlbum(context, albums.get(position));
        }

        public final long[] getSongIds() {
            // Same position rule as getSongs; returns plain ids from CursorUtils instead of Song
            // objects.
            return CursorUtils.getIdsByAlbum(context, albums.get(getAdapterPosition()).id);
        }
    }
}
