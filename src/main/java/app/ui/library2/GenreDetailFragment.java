/*
 * Lists the songs of one genre passed in the fragment arguments, under a toolbar carrying the
 * genre name, a back arrow and a shuffle-all action. The view is built first with an empty song
 * adapter; the loader started once the activity is created fills it through setSongs, and
 * onPlaylistChanged restarts that loader to refresh the list.
 */
package app.ui.library2;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.notification.PlaybackController;
import app.ui.binding.GenresInfoFragmentBinding;
import app.ui.detail.HostedFragment;

import com.welronor.musicplayer.models.Genres;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import media.loader.SongLoader;

import java.util.ArrayList;
import java.util.List;

public class GenreDetailFragment extends HostedFragment implements LoaderManager.LoaderCallbacks, Toolbar.OnMenuItemClickListener {

    public Genres genre;
    public GenresInfoFragmentBinding binding;
    public SongAdapter songAdapter;

    /**
     * Swaps in the new list by reference and redraws every row; songAdapter must already exist, so
     * this works only after onCreateView.
     */
    public void setSongs(List<Song> songs) {
        songAdapter.songs = songs;
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loader id 0 is local to this fragment's loader manager; onActivityCreated runs after
        // onCreateView, so genre is set by the time onCreateLoader reads it.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GenresInfoFragmentBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.rootLayout;
        // Reads the Genres parcelable stored under "genres" by the genre list's row click; the
        // fragment needs that argument, as genre.name is read below.
        genre = getArguments().getParcelable("genres");

        songAdapter = new SongAdapter(new ArrayList<>(), getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(songAdapter);

        binding.toolbar.setOnMenuItemClickListener(this);
        binding.toolbar.inflateMenu(R.menu.menu_genres_info);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new BackButtonListener(this));
        binding.toolbar.setTitle(genre.name);

        return rootView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = true;
        int itemId = menuItem.getItemId();
        // Shuffle loads the genre's songs with a fresh query on the click thread instead of using
        // the list already shown.
        if (itemId == R.id.menu_shuffle_all) {
            long genresId = genre.id;
            List<Song> songs = SongLoader.readSongs(SongLoader.queryGenreSongs(getContext(), genresId, null, null));
            PlaybackController.shuffleAndPlay(songs);

        } else {
            // Returning false lets other handlers process menu items not handled here.
            handled = false;
        }

        return handled;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader result arrives as a raw Object and is cast to a list of songs.
        setSongs((List) data);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle bundle) {
        return new SongLoader.SongsLoader(getContext(), genre.id);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onPlaylistChanged() {
        getLoaderManager().restartLoader(0, null, this);
    }
}
