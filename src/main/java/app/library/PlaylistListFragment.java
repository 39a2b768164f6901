/*
 * Lists all playlists in a RecyclerView. The adapter starts with an empty list. Loader 5, a
 * PlaylistLoadTask started in onActivityCreated, passes its list through onLoadFinished to
 * setPlaylists. Song and playlist changes restart the same loader, and the options menu's
 * new-playlist item opens NewPlaylistDialog.
 */
package app.library;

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

import com.welronor.musicplayer.models.Playlist;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import app.playlist.dialogs.NewPlaylistDialog;
import app.mainview.BaseListFragment;
import app.ui.binding.PagerListBinding;
import media.loader.PlaylistLoader;

import java.util.Collections;
import java.util.List;

public class PlaylistListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Created in onCreate, so createAdapter returns null if it is called earlier.
     */
    public PlaylistAdapter adapter;

    @Override
    public String getTitle() {
        return "No Playlist";
    }

    @Override
    public PagerListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The view is not attached to the container here; the false argument leaves that to the
        // fragment machinery.
        return PagerListBinding.inflate(inflater,container,false);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    /**
     * Swaps in the new list by reference and redraws every row, since there is no per-item diff.
     */
    public void setPlaylists(List playlists) {
        adapter.playlists =playlists;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongChanged() {
        (getLoaderManager()).restartLoader(5, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected.
        this.setHasOptionsMenu(true);
        getLoaderManager().initLoader(5, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty list is immutable and is only replaced, never changed, when setPlaylists runs.
        adapter = new PlaylistAdapter(getActivity(), Collections.emptyList());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new_playlist){
            // The dialog gets null as its argument and is shown through the activity's fragment
            // manager under the tag "NEW_PLAY_LIST".
            NewPlaylistDialog.newInstance(null).show(getActivity().getSupportFragmentManager(),"NEW_PLAY_LIST");
            return true;
        }
        // Every other menu item is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu must already contain menu_new_playlist; if findItem returned null, this line
        // would throw.
        menu.findItem(R.id.menu_new_playlist).setVisible(true).setEnabled(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FastScrollRecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader's result is treated as the list of playlists.
        setPlaylists((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<List<Playlist>> onCreateLoader(int id, Bundle args) {
        return new PlaylistLoader.PlaylistLoadTask(getContext());
    }

    @Override
    public void onPlaylistChanged() {
        (getLoaderManager()).restartLoader(5, null, this);
    }
}
