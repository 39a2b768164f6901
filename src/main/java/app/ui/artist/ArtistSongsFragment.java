/*
 * Lists one artist's songs in a vertical RecyclerView, filled asynchronously by a Loader that
 * queries songs with a matching artist_id. The view starts with an empty adapter. onCreateView
 * reads the artist before onActivityCreated starts the loader, which onCreateLoader needs, and
 * onLoadFinished then swaps the result into the adapter. A playlist change restarts the loader so
 * the list reloads.
 */
package app.ui.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Artist;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.ui.detail.HostedFragment;
import media.loader.SongLoader;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongsFragment extends HostedFragment
        implements LoaderManager.LoaderCallbacks<List<Song>>{


    public Artist artist ;
    public RecyclerView recyclerView;
    public ArtistSongsAdapter adapter;

    public void updateSongs(List<Song> data) {
        // Replaces the whole list and redraws every row, with no per-item diffing.
        adapter.songs = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is reused by restartLoader in onPlaylistChanged, so both calls target this
        // same loader.
        getLoaderManager().initLoader(0,null,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs_in_artist,container,false);
        recyclerView = view.findViewById(R.id.recyclerview);

        artist = getArguments().getParcelable("artist");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ArtistSongsAdapter(new ArrayList<Song>(),getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @NonNull
    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // The selection is a parameterised where clause; artist.id fills its single placeholder as
        // a string, so id 42 becomes "42".
        return new SongLoader.QueueSongsTask(getContext(),"artist_id = ?",new String[]{
                String.valueOf(artist.id)},null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Song>> loader, List<Song> data) {
        updateSongs(data);
    }

    /**
     * Left empty, so the adapter keeps showing the last loaded list after a reset.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<List<Song>> loader) {

    }

    @Override
    public void onPlaylistChanged() {
        getLoaderManager().restartLoader(0,null,this);
    }
}
