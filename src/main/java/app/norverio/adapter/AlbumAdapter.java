/*
 * Shows albums in a RecyclerView with name, artist, track count and cover art, and opens an
 * album's song screen when a row is clicked. Every album is kept in allAlbums, but only
 * visibleAlbums is drawn. AlbumFilter swaps visibleAlbums for a filtered list or back to
 * allAlbums, and item count, binding, section letters and clicks all index into that visible list.
 * A click relies on the listener being a TrackListFragment hosted in a SongSelector.
 */
package app.norverio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.l4digital.fastscroll.FastScroller;

import com.welronor.bravevel.pojo.Album;
import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.norverio.ui.TrackListFragment;
import app.text.StringHelper;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable,
    FastScroller.SectionIndexer {
  /**
   * Rows currently drawn. This starts as the very same list object as allAlbums and is replaced by
   * AlbumFilter.
   */
  public ArrayList<Album> visibleAlbums;
  /**
   * Full album set copied from the constructor argument; the filter always searches this list.
   */
  public ArrayList<Album> allAlbums = new ArrayList<>();
  public Context context;
  public String unknownAlbumName;
  public String unknownArtistName;
  public AlbumAdapter.AlbumActionListener listener;

  /**
   * Copies the given albums into a new list, so adding or removing items in the caller's list
   * later does not change the adapter. With a null activity, context and both unknown-name labels
   * stay null.
   */
  public AlbumAdapter(AlbumAdapter.AlbumActionListener listener, ArrayList<Album> albums,
      Activity activity) {
    this.listener = listener;
    allAlbums.addAll(albums);
    visibleAlbums = allAlbums;
    if (activity != null) {
      context = activity.getApplicationContext();
      unknownAlbumName = context.getString(R.string.unknown);;
      unknownArtistName = unknownAlbumName;
    }
  }

  @Override
  public int getItemCount() {
    return (visibleAlbums == null) ? 0 : visibleAlbums.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = StringHelper.inflateLayout(viewGroup, R.layout.album_item, viewGroup, false);
    return new AlbumAdapter.AlbumViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    AlbumViewHolder albumViewHolder=(AlbumViewHolder) holder;
    Album album = visibleAlbums.get(albumViewHolder.getAdapterPosition());
    String albumName = album.getAlbumName();
    String artistName = album.getArtistName();
    boolean unknown_album_name = false;
    // A null, blank or literal "<unknown>" name is replaced by the localized unknown label; for
    // example "   " trims to "" and shows that label.
    if (albumName == null || albumName.trim().equals("") || albumName.equals("<unknown>")) {
      unknown_album_name = true;
    }
    albumViewHolder.albumNameView.setText(
        unknown_album_name ? unknownAlbumName : albumName);
    boolean unknown_artist_name = false;
    if (artistName == null || artistName.trim().equals("") || artistName.equals("<unknown>")) {
      unknown_artist_name = true;
    }
    albumViewHolder.artistView.setText(unknown_artist_name ? unknownArtistName : artistName);
    // For an album with 12 tracks this builds "12 " followed by the localized tracks word.
    albumViewHolder.trackCountView.setText(
        StringHelper.newBuilder("")
            .append(album.getTrackCount())
            .append(" ")
            .append(context.getString(R.string.tracks))
            .toString());
    // Glide loads the cover art cropped to fill the view and shows the small dark default artwork
    // until the image arrives.
    Glide.with(context).load(album.getAlbumArt())
        .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small).centerCrop())
        .into(albumViewHolder.artView);
  }

  @Override
  public Filter getFilter() {
    return new AlbumFilter(this);
  }

  /**
   * Supplies the fast-scroller bubble text: the first character of the visible album's name, such
   * as "A" for "Abbey". Returns null when nothing is visible or the position is negative.
   */
  public CharSequence getSectionText(int position) {
    if (visibleAlbums.size() > 0 && position >= 0) {
      // Get the first letter of the currently visible section name
      String albumName = String.valueOf(visibleAlbums.get(position).getAlbumName().charAt(0));
      // Return the first letter
      return albumName;
    } else {
      return null;
    }
  }

  /**
   * Holds one album row's views; both the row and its inner container send clicks to onClick.
   */
  public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView albumNameView;
    public TextView artistView;
    public TextView trackCountView;
    public ImageView artView;

    public AlbumViewHolder(View v) {
      super(v);
      albumNameView = v.findViewById(R.id.album_name);
      artistView = v.findViewById(R.id.artist);
      trackCountView = v.findViewById(R.id.track);
      artView = v.findViewById(R.id.album_image);
      View container = v.findViewById(R.id.container);
      container.setOnClickListener(this);
      v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // NO_POSITION means the row is being removed or the data changed before layout, so the click
      // is ignored.
      if (position != RecyclerView.NO_POSITION) {
        AlbumActionListener listener = AlbumAdapter.this.listener;

        TrackListFragment f = (TrackListFragment) listener;
          View imageView = artView;
          Album album = AlbumAdapter.this.visibleAlbums.get(position);

          SongSelector activity = (SongSelector) f.getActivity();

          Intent intent = new Intent(activity, AlbumArtistPlaylistSongActivity.class);
          intent.putExtra("ALBUM_ID", album.getId());
          // When the selector is not returning a result, the album screen opens normally, with a
          // shared cover-art transition if MediaLibrary.keepOriginal is set. Otherwise it is
          // started for result with request code 111 and a RESULT extra.
          if (!activity.returnResult) {
            if (imageView != null && MediaLibrary.keepOriginal) {
              f.startActivity(intent,
                  ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, imageView.getTransitionName())
                      .toBundle());
            } else {
                f.startActivity(intent);
            }
          } else {
            intent.putExtra("RESULT", true);
            activity.startActivityForResult(intent, 111);
          }
          // If the selector was opened with a MIXING_HELP or TRIM_NEW extra, it finishes right
          // after launching the album screen.
          if(activity.getIntent().hasExtra("MIXING_HELP") || activity.getIntent().hasExtra("TRIM_NEW")){
            activity.finish();
          }
      }
    }
  }


  /**
   * Listener for clicks on album items; implemented by the hosting fragment.
   */
  public interface AlbumActionListener {

  }
}
