/*
 * Shows artists in a filterable, fast-scrolling RecyclerView list. The adapter keeps a full copy
 * of the artists and a filtered view; ArtistFilter swaps the filtered view, and binding, section
 * letters and clicks all read from it. A tap opens the artist's song screen through the hosting
 * fragment, either as a normal launch or as a request for a result.
 */
package app.norverio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welronor.bravevel.pojo.Artist;
import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.welronor.bravevel.song_picker_new.fragment.ArtistFragment;
import com.l4digital.fastscroll.FastScroller;
import com.ob.audip.R;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> implements Filterable, FastScroller.SectionIndexer {
    /**
     * This is the list that is displayed. It starts as the same object as allArtists, and
     * ArtistFilter replaces it with a subset or with allArtists again.
     */
    public ArrayList<Artist> filteredArtists;
    /**
     * The adapter's own list, filled by copying the constructor's elements into it.
     */
    public ArrayList<Artist> allArtists = new ArrayList<>();
    /**
     * This stays null when the adapter is built without an activity.
     */
    public String unknownArtistLabel;
    /**
     * onClick casts this to ArtistFragment, so any other host fails there.
     */
    public ArtistHost host;

    public ArtistAdapter(ArtistHost host, ArrayList<Artist> list, Activity activity) {
        this.host = host;
        allArtists.addAll(list);
        this.filteredArtists = allArtists;

        if (activity != null)
            unknownArtistLabel = activity.getApplicationContext().getString(R.string.unknown);
    }

    @Override
    public CharSequence getSectionText(int position){
        // Returns the first letter of the artist name for the fast-scroll bubble: "Adele" gives
        // "A". An empty list or a negative position gives null.
        return filteredArtists.size() > 0 && position >= 0 ? String.valueOf(filteredArtists.get(position).getArtistName().charAt(0)) : null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (filteredArtists == null ? 0 : filteredArtists.size());
    }

    @Override
    public Filter getFilter() {
        // Each call returns a fresh ArtistFilter bound to this adapter.
        return new ArtistFilter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistViewHolder artistViewHolder, int i) {

        // The holder's current adapter position is used rather than the passed index.
        Artist artist = filteredArtists.get(artistViewHolder.getAdapterPosition());

        if (artist != null) {

            String name = artist.getArtistName();

            // Null, blank and the MediaStore placeholder "<unknown>" all show the localized
            // unknown label instead.
            boolean isUnknown = name == null || (name.trim().equals("")) || (name.equals("<unknown>"));

            artistViewHolder.artistNameView.setText(isUnknown ? unknownArtistLabel : name);

            // Builds text such as "3 " followed by the album string resource. Track counts below
            // use the same pattern.
            artistViewHolder.albumCountView.setText(StringHelper.newBuilder("")
                    .append(artist.getAlbumCount())
                    .append(" ")
                    .append(artistViewHolder.itemView.getContext().getResources().getString(R.string.album)).toString());

            artistViewHolder.trackCountView.setText(StringHelper.newBuilder("")
                    .append(artist.getTrackCount())
                    .append(" ")
                    .append(artistViewHolder.itemView.getContext().getResources().getString(R.string.tracks)).toString());

            // Art is looked up by the raw artist name, even when the unknown label is shown. The
            // placeholder shows until the image loads or when none is found.
            Glide.with(artistViewHolder.itemView.getContext())
                    .load(MediaLibrary.getAlbumArtByArtist(artist.getArtistName()))
                    .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small))
                    .into(artistViewHolder.artImageView);

        }
    }

    @NonNull
    @Override
    public ArtistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row comes from artist_item, inflated into the RecyclerView's context.
        return new ArtistViewHolder(StringHelper.inflateLayout(viewGroup, R.layout.artist_item , viewGroup , false));
    }

    /**
     * Holds one row's views and opens the artist's songs when the row is tapped.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView artistNameView;
        public TextView albumCountView;
        public TextView trackCountView;

        public ImageView artImageView;

        public ArtistViewHolder(View itemView) {
            super(itemView);

            albumCountView = itemView.findViewById(R.id.album_count);
            artistNameView = itemView.findViewById(R.id.artist_name);
            trackCountView = itemView.findViewById(R.id.track_count);
            artImageView = itemView.findViewById(R.id.song_image);

            // Both the inner container and the row itself route taps to the same onClick.
            itemView.findViewById(R.id.container).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned for a row that is being removed or is not laid out yet, so
            // such taps are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ArtistHost artistHost = host;
                View sharedView = artImageView;
                Artist artist = filteredArtists.get(position);
                // The host must be an ArtistFragment inside a SongSelector, or these casts throw
                // ClassCastException.
                Fragment fragment = (ArtistFragment) artistHost;
                SongSelector activity = (SongSelector) fragment.getActivity();
                Intent intent = new Intent(activity, AlbumArtistPlaylistSongActivity.class);
                // The name and track count travel as extras for the song screen.
                intent.putExtra("ARTIST_NAME", artist.getArtistName());
                intent.putExtra("ARTIST_TRACK_COUNT", artist.getTrackCount());
                // In normal mode, a scene transition on the artwork is used when there is a view
                // and MediaLibrary.keepOriginal is set. In result mode, the RESULT extra and
                // request code 111 send the choice back to SongSelector.
                if (!activity.returnResult) {
                    if (sharedView != null && MediaLibrary.keepOriginal) {
                        fragment.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, sharedView.getTransitionName()).toBundle());
                    } else {
                        fragment.startActivity(intent);
                    }
                } else {
                    intent.putExtra("RESULT", true);
                    activity.startActivityForResult(intent, 111);
                }
                // A picker opened with the MIXING_HELP or TRIM_NEW extra closes itself after the
                // launch.
                if (activity.getIntent().hasExtra("MIXING_HELP") || activity.getIntent().hasExtra("TRIM_NEW")) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Marker type with no methods; the host is only ever used by casting it to ArtistFragment.
     */
    public interface ArtistHost {
    }
}
