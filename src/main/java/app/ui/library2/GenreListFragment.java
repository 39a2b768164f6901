package app.ui.library2;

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

import d.t.a.a.a_2;
import d.t.b.b_2;

import media.loader.GenreQueries;

import java.util.Collections;
import java.util.List;

/**
 * Genre tab; the adapter exists from onCreate, so createAdapter can return it before the view is
 * built.
 */
public class GenreListFragment extends BaseListFragment implements a_2 {


    public GenreAdapter adapter;


    @Override
    public RecyclerView.e_2 createAdapter() {
        return adapter;
    }

    @Override
    public PagerListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PagerListBinding.inflate(inflater, container, false);
    }

    public void setGenres(List<Genres> genres){
        // The list is replaced whole, then the adapter is told that all data changed.
        this.adapter.genres = genres;
        this.adapter.a_4.b();
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loader id 4 is used here and again on restart; the two must stay the same.
        getLoaderManager().c(4, null, this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts with an immutable empty list until the loader delivers; it is replaced, never
        // changed in place.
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
    public void u(b_2 loader, Object data) {
        setGenres((List) data);
    }

    @Override
    public b_2<List<Genres>> v(int id, Bundle args) {
        return new GenreQueries.GenreLoader(getContext());
    }

    @Override
    public void z(b_2 loader) {

    }

    @Override
    public String getTitle() {
        return "暂无流派信息";
    }

    @Override
    public void onPlaylistChanged() {
        // Restarts loader 4 so the genre list and its counts refresh.
        getLoaderManager().d(4, null, this);
    }
}
