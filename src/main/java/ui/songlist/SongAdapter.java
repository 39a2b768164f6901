/*
 * Shows songs in a RecyclerView, one row each with title, artist and Glide-loaded album art, and
 * supplies each title's first letter to the fast scroller. Tapping a row starts playback of the
 * whole list from that row through PlaybackController. The overflow button opens a per-song popup
 * menu through SongMenuOpenListener. The owning fragment replaces the songs list after each load.
 */
package ui.songlist;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.text.TextUtils;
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

public class SongAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer {

  public Context context;
  /**
   * Replaced wholesale by SongListFragment.setSongs. Holders and menu listeners read it at click
   * time.
   */
  public List<Song> songs;

  public SongAdapter(Context context, List<Song> songs) {
    this.context = context;
    this.songs = songs;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    TwoLineImageItemBinding binding = TwoLineImageItemBinding.inflate(inflater, parent, /* attachToRoot */ false);
    return new ViewHolder(binding.rootLayout, binding);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    Song song = songs.get(position);
    viewHolder.titleText.setText(song.title);
    viewHolder.artistText.setText(song.artistName);
    // The placeholder shows until the art arrives, then the art fades in over 100 ms. The
    // signature from createSongSignature becomes part of Glide's cache key.
    Glide.with(context).load(DialogUtils.getAlbumArtUri(song.albumId))
        .placeholder(context.getResources().getDrawable(R.drawable.default_artwork_dark_small))
        .transition(DrawableTransitionOptions.withCrossFade(100))
        .signature(DialogUtils.createSongSignature(song))
        .into(viewHolder.artwork);
  }

  @Override public int getItemCount() {
    return songs.size();
  }

  @Override public CharSequence getSectionText(int position) {
    String text = songs.get(position).title;
    // An empty or null title gives an empty section. Otherwise the first character is upper-cased,
    // so "abbey" shows as "A".
    return TextUtils.isEmpty(text) ? "" : text.substring(0, 1).toUpperCase();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    // The adapter this row belongs to.
    final SongAdapter adapter = SongAdapter.this;

    public TextView titleText;
    public TextView artistText;
    public ImageView menuButton;
    public ImageView artwork;

    public ViewHolder(View itemView, TwoLineImageItemBinding binding) {
      super(itemView);
      titleText = binding.lineOneText;
      artistText = binding.lineTwoText;
      menuButton = binding.overflowMenu;
      artwork = binding.albumArt;
      itemView.setOnClickListener(this);
      // Clipping to the outline makes the artwork follow the shape of the view's background.
      artwork.setClipToOutline(true);
      menuButton.setOnClickListener(new SongMenuOpenListener(this));
    }

    @Override public void onClick(View v) {
      // Get the position of the row element that was clicked.
      int mPosition = getAdapterPosition();
      // -1 means the row no longer has an adapter position, so the tap is ignored.
      if (mPosition == -1) {
        return;
      }
      // Plays the adapter's full list from the tapped index with shuffle off.
      PlaybackController.playSongs(songs, mPosition, /* shuffle */ false);
    }
  }
}
