/*
 * Detail screen for one album, built on BaseDetailFragment. onCreate reads the Album from the
 * "album" argument and creates an empty song adapter. onViewCreated starts the header artwork load
 * through AlbumArtTarget and attaches the adapter to the list. onActivityCreated starts loader 0,
 * which queries the album's songs ordered by track and then title key. Each finished load goes
 * through showSongs, which replaces the adapter's list and fills the header texts. The toolbar
 * actions work on the songs the adapter currently holds.
 */
package app.ui.album;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import app.util.MediaUtils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.PlaybackController;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.ui.binding.CollapsingHeaderBinding;
import app.ui.detail.BaseDetailFragment;
import app.util2.DialogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Song;


import media.loader.CursorUtils;
import media.loader.SongLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfoFragment extends BaseDetailFragment implements LoaderManager.LoaderCallbacks<List<Song>> {
  public static final int ALBUM_LOADER_ID = 0;
  public Album album;
  public CollapsingHeaderBinding binding;
  public AlbumSongAdapter adapter;

  public AlbumInfoFragment() {
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onViewCreated, so binding and adapter already exist by the time onLoadFinished
    // reaches showSongs.
    getLoaderManager().initLoader(ALBUM_LOADER_ID, null, this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires an "album" parcelable in the arguments; every later step reads album.
    album = (Album) getArguments().getParcelable("album");
    adapter = new AlbumSongAdapter(new ArrayList<>(), getActivity(), album);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding = CollapsingHeaderBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The signature built from the album's first song is part of Glide's cache key, together with
    // the albumArt source.
    RequestBuilder request = (RequestBuilder) Glide.with(this)
            .asBitmap()
            .load(album.albumArt)
            .transition(BitmapTransitionOptions.withCrossFade(150))
            .signature(DialogUtils.createSongSignature(album.firstSong));
    request.into(new AlbumArtTarget(this, binding.headerImage));

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    binding.recyclerView.setAdapter(adapter);
  }

  public void showSongs(List songs) {
    adapter.songs = songs;
    adapter.notifyDataSetChanged();

    // A year above 0 is shown in emptyText. A year of 0 or less hides emptyText along with the art
    // image and subtitle.
    if (album.year > 0)
      binding.emptyText.setText(String.valueOf(album.year));
    else{
      View[] viewArray = {binding.artImage, binding.subtitleText, binding.emptyText};
      for(View v : viewArray)
      {
        v.setVisibility(View.GONE);
      }

    }


    // infoText receives the song count and titleText the formatted total duration, e.g. a total of
    // 245000 is divided down to 245 before formatShortTime.
    binding.infoText.setText(String.valueOf(songs.size()));
    binding.titleText.setText(MediaUtils.formatShortTime(DialogUtils.getTotalDuration(songs) / 1000));

    binding.rootLayout.setVisibility(View.VISIBLE);

  }

  @Override
  public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
    // The album id fills the placeholder, e.g. id 42 selects rows where album_id = 42.
    return new SongLoader.QueueSongsTask(getContext(),
            "album_id = ?",
            new String[]{String.valueOf(album.id)},
            "track, title_key");
  }

  @Override
  public void onPlaylistChanged() {
    // Restarting, rather than initLoader, reruns the query so a fresh list reaches onLoadFinished.
    getLoaderManager().restartLoader(ALBUM_LOADER_ID, null, AlbumInfoFragment.this);
  }

  @Override
  public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
    showSongs(data);
  }

  /**
   * Nothing is released on reset; the adapter keeps its last list.
   */
  @Override
  public void onLoaderReset(Loader<List<Song>> loader) {

  }

  @Override
  public AppBarLayout getAppBarLayout() {
    return binding.appBarLayout;
  }

  @Override
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  @Override
  public Toolbar getToolbar() {
    return binding.toolbar;
  }

  @Override
  public String getToolbarTitle() {
    return album.title;
  }

  @Override
  public void addToQueue() {
    PlaybackController.addSongsToQueue(getContext(), adapter.songs);
  }

  @Override
  public void addToPlaylist() {
    // Ids come from a fresh query by album id, not from adapter.songs.
    AddToPlaylistDialog dialog = AddToPlaylistDialog.newInstance(CursorUtils.getIdsByAlbum(getContext(), album.id));
    dialog.show(getFragmentManager(), "ADD_TO_PLAY_LIST");
  }

  @Override
  public void shuffle() {
    PlaybackController.shuffleAndPlay(adapter.songs);
  }

  @Override
  public void play() {
    PlaybackController.playSongs(adapter.songs, 0,false);
  }

  @Override
  public void playNext() {
    PlaybackController.playNextList(adapter.songs, getContext());
  }
}
