/*
 * Shows a mixed list of search results in which each item is a String label, Song, Artist or
 * Album. getItemViewType maps these to types 1 to 4, and onCreateViewHolder and onBindViewHolder
 * both use the same numbers. Songs, artists and albums share the two-line image row layout, while
 * labels use their own one-line layout. Each holder reads its item from the adapter's items list
 * at its current adapter position. A tap on a song row starts playback, a tap on an artist or
 * album row opens it through DialogUtils, and each overflow button gets a listener built from its
 * holder.
 */
package ui.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Artist;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.ui.binding.TextLineBinding;
import app.ui.binding.TwoLineImageItemBinding;
import media.loader.CursorUtils;
import media.loader.SongLoader;
import app.notification.PlaybackController;
import app.util2.DialogUtils;
import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * SearchFragment.showResults replaces this list, and the holders read from it by position, so
     * their clicks use the newest list.
     */
    public List<Object> items;

    public SearchResultsAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 1 is the fallback for any item that is not a Song, Artist or Album; onBindViewHolder
     * casts such items to String.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Song) {
            return 2;
        }
        else if (item instanceof Artist) {
            return 3;
        }
        else if (item instanceof Album) {
            return 4;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Switches on the holder's type, which matches getItemViewType for this position, so each
        // cast below fits the holder that onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case 1:
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                String label = ((String) item);
                labelViewHolder.labelView.setText(label);
                break;
            case 2:
                SongViewHolder songViewHolder = (SongViewHolder) holder;
                Song song = ((Song) item);
                songViewHolder.titleView.setText(song.title);
                songViewHolder.subtitleView.setText(song.artistName);

                // The song signature keys Glide's cached image to this song, and the small default
                // artwork shows until loading finishes.
                Glide.with(context)
                        .load(DialogUtils.getAlbumArtUri(song.albumId))
                        .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small))
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .signature(DialogUtils.createSongSignature(song))
                        .into(songViewHolder.artworkView);
                break;
            case 3:
                ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
                Artist artist = ((Artist) item);
                artistViewHolder.titleView.setText(artist.name);
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                String albums = context.getResources().getQuantityString(
                        R.plurals.n_albums, artist.albumCount, artist.albumCount
                );
                String songs = context.getResources().getQuantityString(
                        R.plurals.n_songs, artist.songCount, artist.songCount
                );
                artistViewHolder.subtitleView.setText(String.format("%s \u2022 %s", albums, songs));

                // Loads the artist's songs while binding so the artwork can come from an album,
                // taken from the first song found.
                ArrayList<Song> songsByArtist = SongLoader.getSongsByArtist(artist.id, context);
                Song artistSong = songsByArtist.size() > 0 ? songsByArtist.get(0) : null;

                Glide.with(context)
                        .load(DialogUtils.getAlbumArtUri(artistSong == null ? -1L : artistSong.albumId))
                        .placeholder(context.getDrawable(R.drawable.default_artwork_dark))
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .into(artistViewHolder.artworkView);
                break;
            case 4:
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                Album album = ((Album) item);
                albumViewHolder.titleView.setText(album.title);
                albumViewHolder.subtitleView.setText(album.artistName);

                // Albums load their own albumArt value, cropped to fill the view and keyed by the
                // signature of the album's first song.
                Glide.with(context)
                        .load(album.albumArt)
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small))
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .signature(DialogUtils.createSongSignature(album.firstSong))
                        .into(albumViewHolder.artworkView);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The two-line row binding is inflated without a parent, so the XML root's layout params
        // are not applied to it.
        TwoLineImageItemBinding binding = TwoLineImageItemBinding.inflate(inflater, null, false);
        switch (viewType) {
            case 2:
                return new SongViewHolder(binding.rootLayout, binding);
            case 3:
                return new ArtistViewHolder(binding.rootLayout, binding);
            case 4:
                return new AlbumViewHolder(binding.rootLayout, binding);
            // Any type other than 2, 3 or 4 gets a label row, and a label layout without
            // label_text_view throws with that resource name.
            default:
                View labelView = inflater.inflate(R.layout.item_search_label, null, false);
                View textView = labelView.findViewById(R.id.label_text_view);
                if (textView == null) {
                    String missingId = labelView.getResources().getResourceName(R.id.label_text_view);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                // The label layout's root is cast to LinearLayout, so it must be one.
                TextLineBinding textLineBinding = new TextLineBinding((LinearLayout) labelView, (TextView)textView);
                return new LabelViewHolder(textLineBinding.rootLayout, textLineBinding);
        }
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public LabelViewHolder(View itemView, TextLineBinding binding) {
            super(itemView);
            this.labelView = binding.textView;
        }
    }

    /**
     * Row for a Song: a tap on the row plays that song, and the overflow button gets a listener
     * that holds this holder.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // The adapter this row belongs to, for the popup menu listeners.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public TextView titleView, subtitleView;
        public ImageView moreButton, artworkView;

        public SongViewHolder(View view, TwoLineImageItemBinding binding) {
            super(view);
            titleView = binding.lineOneText;
            subtitleView = binding.lineTwoText;
            moreButton = binding.overflowMenu;
            artworkView = binding.albumArt;

            view.setOnClickListener(this);
            // Clipping to the outline makes the artwork follow the shape of its background.
            artworkView.setClipToOutline(true);
            moreButton.setOnClickListener(new SongListOverflowClickListener(this));
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is no longer tied to a list position, so the click is
            // ignored rather than indexing items with -1.
            if (position == RecyclerView.NO_POSITION) return;
            PlaybackController.playSong((Song) items.get(position));
        }
    }

    /**
     * Row for an Artist: a tap opens the artist, and the overflow listener uses the helpers below
     * to get the artist's songs.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // The adapter this row belongs to, for the popup menu listeners.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public TextView titleView, subtitleView;
        public ImageView moreButton, artworkView;

        @SuppressLint("NewApi")
        public ArtistViewHolder(View view, TwoLineImageItemBinding binding) {
            super(view);

            titleView = binding.lineOneText;
            subtitleView = binding.lineTwoText;
            moreButton = binding.overflowMenu;
            artworkView = binding.albumArt;

            view.setOnClickListener(this);
            artworkView.setClipToOutline(true);
            moreButton.setOnClickListener(new ArtistOverflowClickListener(this));
        }

        /**
         * Queries the songs again on each call for the artist at the holder's current adapter
         * position.
         */
        public final List<Song> getArtistSongs() {
            return SongLoader.getSongsByArtist(((Artist) items.get(getAdapterPosition())).id, context);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            DialogUtils.openArtist(context, ((Artist) items.get(position)));
        }

        /**
         * Returns only the song ids for the artist at the current position, taken from CursorUtils
         * instead of full Song objects.
         */
        public final long[] getArtistSongIds() {
            return CursorUtils.getIdsByArtist(
                    context,
                    ((Artist)items.get(getAdapterPosition())).id
            );
        }
    }

    /**
     * Row for an Album: a tap opens the album, and the overflow listener gets the album's songs or
     * song ids through the helpers below.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        // The adapter this row belongs to, for the popup menu listeners.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public TextView titleView, subtitleView;
        public ImageView moreButton, artworkView;

        public AlbumViewHolder(View view, TwoLineImageItemBinding binding) {
            super(view);
            titleView = binding.lineOneText;
            subtitleView = binding.lineTwoText;
            moreButton = binding.overflowMenu;
            artworkView = binding.albumArt;

            view.setOnClickListener(this);
            artworkView.setClipToOutline(true);
            moreButton.setOnClickListener(new AlbumOverflowClickListener(this));
        }

        /**
         * Queries the songs again on each call for the album at the holder's current adapter
         * position.
         */
        public final ArrayList<Song> getAlbumSongs() {
            return SongLoader.getSongsByAlbum(((Album) items.get(getAdapterPosition())).id, context);
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // A click arriving after the row has lost its position is dropped before items is
            // indexed.
            if (position == RecyclerView.NO_POSITION) return;
            DialogUtils.openAlbum(context, ((Album) items.get(position)));
        }

        /**
         * Returns only the song ids for the album at the current position, taken from CursorUtils.
         */
        public final long[] getAlbumSongIds() {
            return CursorUtils.getIdsByAlbum(
                    context,
                    ((Album)items.get(getAdapterPosition())).id
            );
        }
    }
}
