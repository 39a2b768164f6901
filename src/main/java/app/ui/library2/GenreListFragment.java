/*
 * Shows genres in a fast-scrolling list inside the base list screen. The adapter is created with
 * an empty list in onCreate, attached to the recycler view in onViewCreated, and filled when
 * loader 4 delivers the genre query result; onPlaylistChanged reruns that query.
 */
package app.ui.library2;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mainview.BaseListFragment;
import app.ui.binding.PagerListBinding;

import com.welronor.musicplayer.models.Genres;
import com.l4digital.fastscroll.FastScrollRecyclerView;


import media.loader.GenreQueries;

import java.util.Collections;
import java.util.List;

public class GenreListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks {


    public GenreAdapter adapter;


    @Override
    public RecyclerView.Adapter createAdapter() {
        // Returns the adapter built in onCreate, which is null if asked for earlier.
        return adapter;
    }

    @Override
    public PagerListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PagerListBinding.inflate(inflater, container, false);
    }

    public void setGenres(List<Genres> genres){
        // The initial empty list is immutable, which is fine because new data replaces the
        // reference instead of being added to it.
        this.adapter.genres = genres;
        this.adapter.notifyDataSetChanged();
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Id 4 must match the id used in onPlaylistChanged so a restart reloads the same query.
        getLoaderManager().initLoader(4, null, this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapter = new GenreAdapter(getContext(), Collections.emptyList());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FastScrollRecyclerView lv = this.binding.recyclerView;
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv.setAdapter(adapter);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setGenres((List) data);
    }

    @Override
    public Loader<List<Genres>> onCreateLoader(int id, Bundle args) {
        return new GenreQueries.GenreLoader(getContext());
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public String getTitle() {
        // A fixed title string is returned regardless of the loaded data.
        return "暂无流派信息";
    }

    @Override
    public void onPlaylistChanged() {
        getLoaderManager().restartLoader(4, null, this);
    }
}
