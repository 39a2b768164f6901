/*
 * Shows the device's folders in a fast-scrolling list that a loader fills. The adapter is created
 * empty in onCreate and attached in onViewCreated. setFolders swaps its list each time
 * FolderLoader delivers, and onPlaylistChanged restarts the same loader so the list refreshes.
 */
package app.ui.library;

import timber.log.Timber;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Folder;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.mainview.BaseListFragment;
import app.ui.binding.PagerListBinding;
import media.loader.FolderLoader;

import java.util.Collections;
import java.util.List;

/**
 * A class responsible to show the list of {@link Folder} in this device, this is done by using
 * the {@link BaseListFragment} implementation, it creates a list and displays the data provided
 * by a {@link FolderAdapter}.
 */
public class FolderListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Created in onCreate, so createAdapter returns null if it is called before then.
     */
    public FolderAdapter adapter;

    public FolderListFragment() {
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public PagerListBinding createBinding(@NonNull LayoutInflater inflater,
                                          ViewGroup container) {
        return PagerListBinding.inflate(inflater, container, false);

    }

    /**
     * Replaces the adapter's list instead of copying into it, then redraws every row.
     */
    public void setFolders(List<Folder> folders) {
        Timber.d("onLoadFinished " + folders, new Object[0]);
        adapter.folders = folders;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPlaylistChanged() {
        // Uses the same id as initLoader, so the existing loader is dropped and a fresh
        // FolderLoader run delivers to onLoadFinished.
        getLoaderManager().restartLoader(6, null, this);
    }

    @Override
    public String getTitle() {
        return "暂无音频文件";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment for loader callbacks. If a loader with this id already exists,
        // as after a configuration change, its last result is delivered again instead of loading
        // anew.
        getLoaderManager().initLoader(6, null, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FolderAdapter(getContext(), Collections.emptyList());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FastScrollRecyclerView fastScrollRecyclerView = binding.recyclerView;
        fastScrollRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fastScrollRecyclerView.setAdapter(adapter);
    }

    @Override
    public Loader<List<Folder>> onCreateLoader(int id, Bundle args) {
        return new FolderLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // An unchecked cast, relying on the loader from onCreateLoader to yield a List of Folder.
        setFolders((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

}
