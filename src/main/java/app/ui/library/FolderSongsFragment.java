/*
 * Lists the songs of the folder held in the static selectedFolder, under a toolbar with the folder
 * name and a back arrow. onCreateView builds the view and an empty adapter, then onActivityCreated
 * starts FolderSongsLoader for that folder, and each result replaces the adapter's list.
 * onPlaylistChanged reruns the loader. selectedFolder must be set before the fragment is shown, as
 * FolderAdapter does, or the title stays unset and the loader receives null.
 */
package app.ui.library;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welronor.musicplayer.models.Folder;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.GenresInfoFragmentBinding;
import app.ui.detail.HostedFragment;
import media.loader.FolderSongsLoader;

public class FolderSongsFragment extends HostedFragment implements LoaderManager.LoaderCallbacks, Toolbar.OnMenuItemClickListener {

    /**
     * Static, so it is shared by every instance and outlives any one of them, and the last folder
     * tapped wins.
     */
    public static Folder selectedFolder;
    public SongAdapter adapter;

    public GenresInfoFragmentBinding binding;

    public void setSongs(List<Song> songs) {
        adapter.songs = songs;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = GenresInfoFragmentBinding.inflate(inflater, container, false);
        LinearLayout root = binding.rootLayout;
        // Starts empty, and setSongs fills it once the loader delivers.
        adapter = new SongAdapter(new ArrayList<>(), getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.toolbar.setOnMenuItemClickListener(this);
        binding.toolbar.inflateMenu(R.menu.menu_genres_info);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        // Sends the navigation arrow to the activity's back handling, which pops the back-stack
        // transaction that showed this fragment.
        binding.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        if (selectedFolder != null) {
            binding.toolbar.setTitle(selectedFolder.getFile().getName());
        }
        return root;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reports only the shuffle item as handled and returns false for any other item.
        return item.getItemId() == R.id.menu_shuffle_all;
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new FolderSongsLoader(getContext(), selectedFolder);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setSongs((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onPlaylistChanged() {
        getLoaderManager().restartLoader(0, null, this);
    }
}
