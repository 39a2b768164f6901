/*
 * Shows artists as grid cards with name, album count, song count and artwork, plus a popup menu on
 * each card. Tapping a card opens the artist. The overflow button goes through ArtistMenuOpener to
 * showMenu, whose ArtistMenuItemListener calls back into onMenuItemClick. Each menu action queries
 * the artist's songs or ids again, using the holder's current position. The context must be an
 * AppCompatActivity because the menu actions cast it to one.
 */
package app.ui.artist;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Artist;
import com.welronor.musicplayer.models.Song;
import com.l4digital.fastscroll.FastScroller;
import com.ob.audip.R;

import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import media.loader.CursorUtils;
import media.loader.SongLoader;
import app.notification.PlaybackController;
import app.ui.binding.AlbumGridCardBinding;
import app.util2.DialogUtils;
import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter implements FastScroller.SectionIndexer {
    public List<Artist> artists;
    public Context context;

    public ArtistAdapter(Context context, List<Artist> artists) {
        this.context = context;
        this.artists = artists;
    }

    /**
     * Gives the fast scroller's bubble the uppercased first character of the artist name, for
     * example "beatles" gives "B"; a null or empty name gives an empty string.
     */
    @Override
    public CharSequence getSectionText(int position) {
        String artistName = artists.get(position).name;
        return TextUtils.isEmpty(artistName) ? "" : artistName.substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;

        Artist artist = artists.get(position);
        artistViewHolder.nameView.setText(artist.name);
        // albumCount is passed twice: once to choose the plural form and once as the format
        // argument.
        artistViewHolder.albumCountView.setText(context.getResources().getQuantityString(
                R.plurals.n_albums,
                artist.albumCount,
                artist.albumCount
        ));

        artistViewHolder.songCountView.setText(String.format(context.getString(R.string.number_in_parentheses_format), artist.songCount));

        // Runs a song query for this artist on every bind, and only the first result is used, for
        // its album id.
        ArrayList<Song> songs = SongLoader.getSongsByArtist(artist.id, context);

        Song song = null;
        if (songs.size() > 0) {
            song = songs.get(0);
        }

        // The artwork of the artist's first song's album stands for the artist
        Glide.with(context).load(DialogUtils.getAlbumArtUri(song == null ? -1L :
                song.albumId)).transition(DrawableTransitionOptions.withCrossFade(100)).placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark))
                .into(artistViewHolder.artworkView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlbumGridCardBinding binding = AlbumGridCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ArtistViewHolder(binding.cardView, binding);
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView artworkView;
        public ImageView overflowButton;
        public TextView nameView;
        public TextView albumCountView;
        public TextView songCountView;

        /**
         * setClipToOutline exists only from API 21, which is why the NewApi lint check is
         * suppressed here.
         */
        @SuppressLint("NewApi")
        public ArtistViewHolder(View itemView, AlbumGridCardBinding binding) {
            super(itemView);
            nameView = binding.lineOneText;
            albumCountView = binding.lineTwoTextOne;
            songCountView = binding.lineTwoTextTwo;
            overflowButton = binding.overflowMenu;

            artworkView = binding.albumArt;
            artworkView.setClipToOutline(true);

            itemView.setOnClickListener(this);

            overflowButton.setOnClickListener(new ArtistMenuOpener(this));

        }

        /**
         * Builds a new popup anchored on the tapped overflow button each time it is opened. The
         * listener is set before the menu_popup_pager_fragments_items items are inflated.
         */
        final void showMenu(View view) {
            PopupMenu menu = new PopupMenu(context, view);
            menu.setOnMenuItemClickListener(new ArtistMenuItemListener(this));
            menu.inflate(R.menu.menu_popup_pager_fragments_items);
            menu.show();
        }

        final void onMenuItemClick(MenuItem item) {
            int position = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION; no action runs, including showing dialog fragments,
            // once the hosting activity is finishing or destroyed.
            if (position != -1 && !((AppCompatActivity) context).isFinishing()
                    && !((AppCompatActivity) context).isDestroyed()) {
                Artist artist = artists.get(position);
                int itemId = item.getItemId();
                if (itemId == R.id.menu_song_play) {
                    PlaybackController.playSongs(getSongs(), 0, false);
                } else if (itemId == R.id.menu_song_play_next) {
                    // If the current song is the EMPTY_SONG instance, compared by identity, the
                    // artist's songs are played from the first one instead of being inserted next.
                    if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                        PlaybackController.playSongs(getSongs(), 0, false);
                    } else {
                        PlaybackController.playNextList(getSongs(), context);
                    }
                } else if (itemId == R.id.menu_song_delete) {
                    DeleteDialogFragment.newInstance(getSongIds(), artist.name)
                            .show(((AppCompatActivity) context).getSupportFragmentManager(), "delete_dialog_frag");
                } else if (itemId == R.id.menu_song_add_to_playlist) {
                    AddToPlaylistDialog.newInstance(getSongIds())
                            .show(((AppCompatActivity) context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
                } else if (itemId == R.id.menu_song_add_to_queue) {
                    // Same fallback as play next: with no current song, adding to the queue starts
                    // playing the artist's songs instead.
                    if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                        PlaybackController.playSongs(getSongs(), 0, false);
                    } else {
                        PlaybackController.addSongsToQueue(context, getSongs());
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DialogUtils.openArtist(context, artists.get(position));
        }

        /**
         * Both helpers index artists with getAdapterPosition without checking it, so they need a
         * valid position, as onMenuItemClick ensures; each call queries storage again.
         */
        public final List<Song> getSongs() {
            return SongLoader.getSongsByArtist(artists.get(getAdapterPosition()).id, context);
        }

        public final long[] getSongIds() {
            return CursorUtils.getIdsByArtist(context, artists.get(getAdapterPosition()).id);
        }

    }
}
