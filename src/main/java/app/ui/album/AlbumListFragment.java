/*
 * Shows the device's albums in a fast-scroll grid and fills it through an androidx loader.
 * onCreate builds the adapter with an empty list, and onViewCreated picks the column count and
 * attaches that same adapter. onActivityCreated starts loader 2, and its AlbumLoader result
 * reaches setAlbums through onLoadFinished. onPlaylistChanged restarts that loader, so the grid
 * reloads while keeping its adapter.
 */
package app.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Album;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import media.loader.AlbumQueries;
import app.mainview.BaseBindingFragment;
import app.settings.GridSpacingDecoration;
import app.ui.binding.PagerGridFragmentBinding;
import app.util.MediaUtils;
import java.util.Collections;
import java.util.List;

public class AlbumListFragment extends BaseBindingFragment implements LoaderManager.LoaderCallbacks<List<Album>> {
    /**
     * Created in onCreate and shared by createAdapter and onViewCreated; setAlbums dereferences
     * it, so it must not run before onCreate.
     */
    public AlbumListAdapter adapter;

    @Override
    public String getTitle() {
        return getString(R.string.no_albums);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public PagerGridFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PagerGridFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Stores the given list reference in the adapter, not a copy, and redraws every row; an empty
     * list leaves the grid empty.
     */
    public void setAlbums(List<Album> albums) {
        adapter.albums = albums;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(2, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AlbumListAdapter(getActivity(), Collections.emptyList());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FastScrollRecyclerView recyclerView = binding.recyclerView;

        // Tablets get five columns and other devices three, each with 12 dp of spacing converted
        // to pixels for the current screen.
        if (MediaUtils.isTablet(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.addItemDecoration(new GridSpacingDecoration(5, MediaUtils.dpToPx(12, getActivity()), true));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, MediaUtils.dpToPx(12, getActivity()), true));
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadFinished(Loader<List<Album>> loader, List<Album> data) {
        setAlbums(data);
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumQueries.AlbumLoader(getContext());
    }

    @Override
    public void onLoaderReset(Loader<List<Album>> loader) {

    }

    @Override
    public void onPlaylistChanged() {
        // Uses id 2, the same id given to initLoader, so the existing album loader is replaced
        // rather than a second one being started.
        getLoaderManager().restartLoader(2, null, this);
    }
}
