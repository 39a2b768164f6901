/*
 * RecyclerView adapter that lists playlists with a name and a song count, and gives the fast
 * scroller a letter for each row. Each view holder opens a PlaylistInfoFragment when its row is
 * tapped. It also wires its overflow button to PlaylistMenuClickListener, which reaches the
 * adapter's context and list through the holder. The context must be an AppCompatActivity, because
 * click handling casts it to one to get the support fragment manager.
 */
package app.library;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Playlist;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.text.StringHelper;
import app.ui.binding.TwoLineListItemBinding;

import java.util.List;

import media.loader.SongLoader;

public class PlaylistAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer {
  public List<Playlist> playlists;
  public Context context;

  public PlaylistAdapter(Context context, List<Playlist> playlists) {
    this.context = context;
    this.playlists = playlists;
  }

  // Section name shown by the fast scroller
  @Override
  public CharSequence getSectionText(int position) {
    Playlist playlist = playlists.get(position);
    // Only a playlist with a non-empty name and an id of zero or more gets a letter. For example,
    // "rock" with id 3 gives "R", while any entry with a negative id gives an empty section.
    if (!TextUtils.isEmpty(playlist.name) && playlist.id >= 0) {
      return playlist.name.substring(0, 1).toUpperCase();
    } else {
      return "";
    }
  }

  // Item count
  @Override
  public int getItemCount() {
    return playlists.size();
  }

  // Binds a playlist to its view holder
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
    Playlist playlist = playlists.get(position);
    playlistViewHolder.nameView.setText(playlist.name);
    // The count line shows only for positive ids; an id of zero or below hides it. songCount both
    // picks the plural form and fills it in, so a count of 1 gets the singular text.
    if (playlist.id > 0) {
      playlistViewHolder.countView.setVisibility(View.VISIBLE);
      playlistViewHolder.countView.setText(context.getResources().getQuantityString(R.plurals.n_songs,
          playlist.songCount, playlist.songCount));
    } else {
      playlistViewHolder.countView.setVisibility(View.GONE);
    }
  }

  // Creates a view holder
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToParent is false because RecyclerView attaches the item view itself.
    TwoLineListItemBinding binding = TwoLineListItemBinding.inflate( LayoutInflater.from( context),parent ,false);
    return new PlaylistViewHolder(binding.rootLayout,binding);
  }

  public class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    // Owning adapter, used by the popup menu listeners
    public final PlaylistAdapter adapter = PlaylistAdapter.this;
    public TextView nameView;
    public TextView countView;
    public ImageView menuButton;

    public PlaylistViewHolder(View itemView,TwoLineListItemBinding binding) {
      super(itemView);
      nameView = binding.lineOneText;
      countView = binding.lineTwoText;
      menuButton = binding.overflowMenu;
          itemView.setOnClickListener(this);
      menuButton.setOnClickListener(new PlaylistMenuClickListener(this));
    }

    @Override
    public void onClick(View v) {
      // -1 means the holder is no longer bound to an adapter position, so the tap is ignored.
      int position = getAdapterPosition();
      if (position == -1) {
        return;
      }
      Playlist playlist = playlists.get(position);

      AppCompatActivity          activity = (AppCompatActivity)    context;
      FragmentManager m = activity.getSupportFragmentManager();

      FragmentTransaction ft = m.beginTransaction();
      Fragment fragment;
      fragment = new PlaylistInfoFragment();
      Bundle c = new Bundle();
      c.putParcelable("playlist", playlist);
      fragment.setArguments(c);
      // The current content fragment is removed and the info fragment added in one transaction.
      // Putting it on the back stack lets Back bring the previous fragment back.
      ft.remove(activity.getSupportFragmentManager().findFragmentById( R.id.mainViewContainer));
      ft.add(R.id.mainViewContainer, fragment);
      ft.addToBackStack(null);
      // commit throws once the activity state has been saved. The fallback commits anyway,
      // accepting that the change may be lost on restore, and the error is reported only if that
      // also fails.
      try {
        ft.commit();
      } catch (Throwable e1) {
        try {
          ft.commitAllowingStateLoss();
        } catch (Throwable e2) {
          StringHelper.reportError("   " + e1 + "     ", e2);
        }
      }
    }


    /**
     * Loads the songs of the playlist at this holder's current position through SongLoader. When
     * the holder has no position, the first playlist in the list is used instead.
     */
    public final List<Song> getSongs() {
      if ( getAdapterPosition() == -1) {
        return SongLoader.getSongsForPlaylist( playlists.get( 0).id,    context);
      } else {
        return SongLoader.getSongsForPlaylist(  playlists.get( getAdapterPosition()).id,  context);
      }
    }


  }
}
