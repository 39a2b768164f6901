/*
 * Shows the library's albums in a RecyclerView and filters them by a text query. A Handler
 * re-posts a check of MediaLibrary.reverseEnabled every 100 ms and creates the AlbumAdapter over
 * MediaLibrary.albums only once the check is true. Until then adapter stays null, and showAll and
 * filterTracks do nothing. A non-empty query is applied 200 ms later through FilterRunnable, which
 * reads adapter when it runs.
 */
package app.norverio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.ob.audip.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.audio.lookup.MediaLibrary;
import app.norverio.adapter.AlbumAdapter;
import app.norverio.adapter.AlbumFilter;

public class TrackListFragment extends Fragment implements AlbumAdapter.AlbumActionListener {
    public AlbumAdapter adapter;
    public Handler handler;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
      progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        handler=new Handler();

        // Poll until the library has been loaded, then show the list
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar!=null){
                    // While the flag is false, the list is hidden and this Runnable is posted
                    // again. For example, if loading ends at 250 ms, the check at about 300 ms
                    // shows the list. With no progress bar in the layout, nothing is shown and
                    // polling stops.
                    if (MediaLibrary.reverseEnabled){
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter = new AlbumAdapter(TrackListFragment.this, MediaLibrary.albums, getActivity());
                        recyclerView.setAdapter(adapter);
                    }else {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        handler.postDelayed(this,100);
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_track, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        this.rootView = null;
        // A null adapter makes any pending FilterRunnable skip its filter.
        this.adapter = null;
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    public void showAll() {
        if (adapter != null) {
            // Clearing first replaces the list. Without it, each call would add a second copy of
            // the albums.
            adapter.allAlbums.clear();
            adapter.allAlbums.addAll(MediaLibrary.albums);
            new AlbumFilter(adapter).filter("");
        }
    }

    public void filterTracks(String query) {
        if (recyclerView != null) {
            // Stops any fling before the data behind the list changes.
            recyclerView.stopScroll();
        }
        if (adapter != null) {
            // A null query throws here once the adapter exists. Each non-empty call posts its own
            // runnable, so quick calls with "a" and then "ab" each filter in turn.
            if (query.equals("")) {
                new AlbumFilter(adapter).filter(query);
            } else {
                new Handler().postDelayed(new FilterRunnable(this, query), 200);
            }
        }
    }

    public void noOp() {
    }
}
