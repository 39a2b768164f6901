/*
 * Shows all artists in a fast-scroll grid filled by an ArtistLoader. The adapter is created empty
 * in onCreate, so it exists before createAdapter returns it and before onViewCreated attaches it.
 * onActivityCreated then starts loader id 3, whose results replace the adapter's list. The column
 * count depends on night mode, and a playlist change restarts the loader.
 */
package app.ui.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Artist;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import app.mainview.BaseBindingFragment;
import app.settings.GridSpacingDecoration;
import app.ui.binding.PagerGridFragmentBinding;
import app.util.MediaUtils;
import media.loader.ArtistQueries;

import java.util.ArrayList;
import java.util.List;

public class ArtistsListFragment extends BaseBindingFragment
        implements LoaderManager.LoaderCallbacks<List<Artist>>{


    /**
     * One instance for the fragment's lifetime, shared by createAdapter, onViewCreated and
     * setArtists; only its artists list is replaced.
     */
    public ArtistAdapter adapter;

    @Nullable
    @Override
    public RecyclerView.Adapter createAdapter() {
        // Returns null if called before onCreate, since that is where adapter is assigned.
        return adapter;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.no_artists);
    }

    @NonNull
    @Override
    public PagerGridFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PagerGridFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Replaces the list and redraws every item, with no per-item diffing.
     */
    public void setArtists(List<Artist> artistList) {
        adapter.artists = artistList;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Id 3 must match the restartLoader call in onPlaylistChanged so that call reloads this
        // loader.
        getLoaderManager().initLoader(3,null,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArtistAdapter(getContext(),new ArrayList<Artist>());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       final  FastScrollRecyclerView recyclerView = binding.recyclerView;
        // Night mode gets 5 columns and other modes 3; each decoration is built with the same span
        // count as its layout manager so spacing lines up with the columns, and 12dp is converted
        // to pixels for the gap.
        if (MediaUtils.isNightMode(getContext())){

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.addItemDecoration(new GridSpacingDecoration(5,MediaUtils.dpToPx(12, getActivity()),true));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(3,MediaUtils.dpToPx(12, getActivity()),true));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Artist>> loader, List<Artist> data) {
        setArtists(data);
    }

    /**
     * Left empty, so the grid keeps the last loaded artists after a reset.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<List<Artist>> loader) {

    }

    @NonNull
    @Override
    public Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        return new ArtistQueries.ArtistLoader(getContext());
    }

    @Override
    public void onPlaylistChanged() {
        getLoaderManager().restartLoader(3,null,this);
    }
}
