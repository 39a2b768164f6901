/*
 * Binds an artist's songs to list rows showing title, album name, duration and album art. Tapping
 * a row plays the whole list from that row, and the overflow icon opens a menu through
 * SongMenuOpener. The list can be swapped through the public songs field, followed by a change
 * notification.
 */
package app.ui.artist;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import app.util.MediaUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.util2.DialogUtils;
import app.notification.PlaybackController;
import app.ui.binding.ThreeLineImageItemBinding;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongsAdapter extends RecyclerView.Adapter{
    /**
     * Typed as List while the constructor takes an ArrayList, so callers can later assign any List
     * here, as ArtistSongsFragment does with loader results.
     */
    public List<Song> songs;
    public Context context;

    public ArtistSongsAdapter(ArrayList<Song> songs, Context context) {
        this.songs=songs;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SongViewHolder instances.
        final SongViewHolder viewHolder = (SongViewHolder)holder;
        final Song song = songs.get(position);
        viewHolder.titleText.setText(song.title);
        viewHolder.albumText.setText(song.albumName);
        // Integer division turns the duration into whole seconds before formatting; for example,
        // 185400 becomes 185 and the remainder is dropped.
        viewHolder.durationText.setText(MediaUtils.formatShortTime(song.duration/1000L));

        // The signature becomes part of Glide's cache key, so artwork cached under one signature
        // is not reused for a different signature, even when the album URI is the same.
        Glide.with(context)
                .load(DialogUtils.getAlbumArtUri(song.albumId))
                .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small))
                .signature(DialogUtils.createSongSignature(song)).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.albumArt);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_list_two_lines_duration_one, parent, false);
        return new SongViewHolder(view, ThreeLineImageItemBinding.bind(view));


    }

    /**
     * An inner class, so onClick reads the adapter's current songs list at tap time and sees any
     * list swapped in after the row was bound.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        // The adapter this row belongs to, for the popup menu.
        public final ArtistSongsAdapter getOwnerAdapter() {
            return ArtistSongsAdapter.this;
        }

        public TextView titleText,albumText,durationText;
        public ImageView overflowMenu,albumArt;

        public SongViewHolder(View itemView, ThreeLineImageItemBinding bind) {
            super(itemView);
            titleText = bind.lineOneText;
            albumText = bind.lineTwoText;
            overflowMenu = bind.overflowMenu;
            albumArt = bind.imageView;
            durationText = bind.lineThreeText;

            itemView.setOnClickListener(this);
            // Clips the artwork to the outline of its view, so the image is drawn within the
            // background's shape.
            albumArt.setClipToOutline(true);
            overflowMenu.setOnClickListener(new SongMenuOpener(this));

        }


        @Override
        public void onClick(View v) {
           final int position =  getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned when the row is no longer tied to an
            // adapter position, such as during removal; the click is ignored then.
            if (position == -1) {
                return;
            }
          // Passes the full list with the tapped index as the start position, not just the tapped
          // song.
          PlaybackController.playSongs( songs, position, false);

        }
    }

}
