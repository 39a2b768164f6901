/*
 * Lists songs in a fast-scrolling RecyclerView, filled by a loader with id 1 that runs
 * SongLoader.QueueSongsTask. The adapter is created empty in onCreate and attached to the list in
 * onViewCreated. onLoadFinished gives it the loaded songs, replacing its list and redrawing all
 * rows. A playlist change restarts the same loader, and the shuffle-all menu item shuffles and
 * plays whatever list the adapter holds.
 */
package ui.songlist;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Song;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import app.notification.PlaybackController;
import app.mainview.BaseListFragment;
import app.ui.binding.PagerListBinding;
import media.loader.SongLoader;

import java.util.Collections;
import java.util.List;

public class SongListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks {

  public SongAdapter adapter;

  /**
   * Returns the adapter built in onCreate, so it is null if called earlier.
   */
  @Override public RecyclerView.Adapter createAdapter() {
    return adapter;
  }

  @Override public String getTitle() {
    return getString(R.string.no_songs);
  }

  @Override public PagerListBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
    return PagerListBinding.inflate(inflater, parent, /* attachToParent */ false);
  }

  public void setSongs(List<Song> songs) {
    // The list is replaced rather than copied. notifyDataSetChanged rebinds every row because no
    // item diff is computed.
    adapter.songs = songs;
    adapter.notifyDataSetChanged();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
    // onPlaylistChanged also uses loader id 1. initLoader reuses an existing loader with that id
    // and redelivers its last result.
    getLoaderManager().initLoader(/* loader id */ 1, /* args */ null, /* callback */ this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts with an empty immutable list, so getItemCount is 0 until the first load finishes.
    adapter = new SongAdapter(getContext(), Collections.<Song>emptyList());
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_shuffle_all) {
      // With an empty list, shuffleAndPlay returns without starting playback.
      PlaybackController.shuffleAndPlay(adapter.songs);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    // The shuffle item is forced visible and enabled every time the menu is prepared.
    menu.findItem(R.id.menu_shuffle_all).setVisible(true).setEnabled(true);
    super.onPrepareOptionsMenu(menu);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FastScrollRecyclerView recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }

  @Override public void onLoadFinished(Loader loader, Object data) {
    // The loader callbacks are raw-typed, so the result is cast to a song list here.
    setSongs((List<Song>) data);
  }

  @Override public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
    return new SongLoader.QueueSongsTask(getContext());
  }

  @Override public void onPlaylistChanged() {
    // Restarting discards the old result and runs a new load, whose result arrives in
    // onLoadFinished.
    getLoaderManager().restartLoader(/* loader id */ 1, /* args */ null, /* callback */ this);
  }

  @Override public void onLoaderReset(Loader loader) {
    //NO-OP
  }
}
