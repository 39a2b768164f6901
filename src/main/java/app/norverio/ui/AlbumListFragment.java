/*
 * Shows the media library's folders in a RecyclerView and filters them by a text query. After the
 * view is built, a Handler checks MediaLibrary.reverseEnabled and re-posts the check every 100 ms
 * until it is true. Only then is a FolderAdapter created over MediaLibrary.folders, so adapter
 * stays null until loading finishes and filter calls made before then are ignored. A non-empty
 * query is applied 200 ms later through AllTrackFilterRunnable, which reads adapter when it runs.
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
import app.norverio.adapter.FolderAdapter;
import app.norverio.adapter.FolderFilter;

public class AlbumListFragment extends Fragment implements FolderAdapter.FolderHost {
    public FolderAdapter adapter;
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
                    // While the flag is false, the list is hidden and this same Runnable is posted
                    // again. For example, a library that becomes ready at 350 ms is shown by the
                    // check at about 400 ms, which is the fifth check. If the layout has no
                    // progress bar, nothing is shown and polling stops.
                    if (MediaLibrary.reverseEnabled){
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter = new FolderAdapter(AlbumListFragment.this, MediaLibrary.folders, getActivity());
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
        // A null adapter makes any pending AllTrackFilterRunnable skip its filter.
        this.rootView = null;
        this.adapter = null;
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    public void showAll() {
        if (adapter != null) {
            // Clearing first replaces the list. Without it, every call would add a second copy of
            // the folders already held.
            adapter.allFolders.clear();
            adapter.allFolders.addAll(MediaLibrary.folders);
            new FolderFilter(adapter).filter("");
        }
    }

    public void filterTracks(String query) {
        if (recyclerView != null) {
            // Stops any fling before the data behind the list changes.
            recyclerView.stopScroll();
        }
        if (adapter != null) {
            // A null query throws here once the adapter exists. Each non-empty call posts its own
            // delayed runnable, so calls with "a" and then "ab" filter by "a" and then by "ab".
            if (query.equals("")) {
                new FolderFilter(adapter).filter(query);
            } else {
                new Handler().postDelayed(new AllTrackFilterRunnable(this, query), 200);
            }
        }
    }

    public void noOp() {
    }
}
