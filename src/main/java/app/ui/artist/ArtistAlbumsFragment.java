/*
 * Shows one artist's albums in a grid, loaded through an androidx loader filtered by that artist's
 * id. onCreateView inflates the layout, builds the binding by hand, reads the artist from the
 * arguments and attaches a new empty adapter. onActivityCreated then starts loader 0, and
 * onLoadFinished passes the result to setAlbums. onPlaylistChanged restarts loader 0 to reload the
 * grid.
 */
package app.ui.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Artist;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import media.loader.AlbumQueries;
import app.ui.detail.HostedFragment;
import app.ui.album.AlbumListAdapter;
import app.settings.GridSpacingDecoration;
import app.ui.binding.FastScrollListBinding;
import app.util.MediaUtils;
import java.util.ArrayList;
import java.util.List;

public class ArtistAlbumsFragment extends HostedFragment implements LoaderManager.LoaderCallbacks<List<Album>> {

    public Artist artist;

    public AlbumListAdapter adapter;

    public FastScrollListBinding binding;

    public void setAlbums(List<Album> albums) {
        adapter.albums = albums;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is built from findViewById, so the layout's root must be a FrameLayout that
        // holds a FastScrollRecyclerView with id recyclerview.
        View inflate = inflater.inflate(R.layout.fragment_album_in_artist, container, false);

        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) inflate.findViewById(R.id.recyclerview);
        // Fails at once with the resource name of the missing id, rather than failing later on a
        // null reference.
        if (recyclerView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = new FastScrollListBinding((FrameLayout) inflate, recyclerView);

        // The arguments must carry an Artist under "artist". onCreateLoader reads artist.id, which
        // works because the loader is first started in onActivityCreated, after this method.
        artist = getArguments().getParcelable("artist");

        if (MediaUtils.isTablet(getContext())) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            binding.recyclerView.addItemDecoration(new GridSpacingDecoration(5, MediaUtils.dpToPx(12, getActivity()), true));
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            binding.recyclerView.addItemDecoration(new GridSpacingDecoration(3, MediaUtils.dpToPx(12, getActivity()), true));
        }

        // A new adapter is made each time the view is created, so setAlbums updates the adapter
        // attached to the current RecyclerView.
        adapter = new AlbumListAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);

        return binding.frameContainer;
    }

    @Override
    public void onLoadFinished(Loader<List<Album>> loader, List<Album> data) {
        setAlbums(data);
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumQueries.AlbumLoader(getContext(), artist.id);
    }

    @Override
    public void onLoaderReset(Loader<List<Album>> loader) {
    }

    @Override
    public void onPlaylistChanged() {
        getLoaderManager().restartLoader(0, null, this);
    }
}
