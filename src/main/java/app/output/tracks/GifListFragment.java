/*
 * Lists the files in the GIF output folder on external storage and opens the chosen one in
 * GifPlayer. onCreate reads the page index, and onActivityCreated passes it to loadFiles and hands
 * the resulting paths to a VideoListAdapter. The adapter reports taps through onVideoSelected.
 * Only page index 29 yields files; any other index shows an empty list.
 */
package app.output.tracks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.output.OutputActivity;
import com.welronor.bravevel.video_player.GifPlayer;
import com.ob.audip.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.output.songs.VideoListAdapter;

import java.io.File;

import timber.log.Timber;
import java.util.ArrayList;

public  class GifListFragment extends Fragment implements VideoListAdapter.VideoSelectListener {


    /**
     * Set in onActivityCreated and cleared in onDestroy. It is passed to the adapter and used as
     * the intent's context.
     */
    public OutputActivity activity;

    public VideoListAdapter adapter;
    /**
     * Page index from the arguments; loadFiles returns files only for 29.
     */
    public int columnCount = 0;
    public RecyclerView recyclerView;

    public View rootView;
    public ProgressBar progressBar;
    public boolean loaded;
    public Handler handler;

    public GifListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_track, container, false);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (OutputActivity) getActivity();

        recyclerView = rootView.findViewById(R.id.recycle_view);
        // vertical divider between rows
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = rootView.findViewById(R.id.progressBar);


        // loadFiles runs synchronously and sets loaded before returning, so the posted runnable
        // builds the adapter on its first run. The 100 ms reposting happens only while loaded is
        // false.
        ArrayList<String> files = new ArrayList<>(loadFiles(columnCount));

        handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (progressBar != null) {

                    if (loaded) {

                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter = new VideoListAdapter(GifListFragment.this, files, activity);


                        recyclerView.setAdapter(adapter);

                    } else {

                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        handler.postDelayed(this, 100);

                    }
                }

            }
        });

    }

    /**
     * Returns the absolute path of every entry in the GIF folder under the app folder at the
     * external storage root, subfolders included, in the unspecified order of listFiles. loaded is
     * set to true on every return path, so the polling runnable always stops.
     */
    private ArrayList<String> loadFiles(int columnCount) {

        loaded = false;
        ArrayList<String> myVideoList = new ArrayList<>();
        if (columnCount == 29) {
            String path = Environment.getExternalStorageDirectory().getPath();
            // If the app folder is missing, the list is empty, and the same holds for a missing
            // GIF folder inside it.
            boolean exists = new File(path + "/音频圣手").exists();

            if (exists) {
                path = Environment.getExternalStorageDirectory().getPath() + "/音频圣手";
                String folderPath = "视频动图";

                File directory = new File(path, folderPath);
                Timber.d("FilesPath 1 " + directory.getAbsolutePath());
                if(!directory.exists()) {
                    loaded = true;
                    return myVideoList;
                }
                File[] list = directory.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read.
                if (list == null) {
                    loaded = true;
                    return myVideoList;
                }

                Timber.d("FilesSize: " + list.length);
                for (File file : list) {
                    myVideoList.add(file.getAbsolutePath());
                    String name = file.getName();
                    Timber.d("FilesFileName:" + name);

                }
            }
        }

        loaded = true;

        return myVideoList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the first posted run builds the adapter.
        if (adapter != null) {
            // notify the list changed
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        activity = null;
        adapter = null;
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onVideoSelected(String path) {
        // getActivity is null once the fragment is detached; the other checks skip the launch
        // while the activity is finishing or destroyed.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            {
                Intent intent = new Intent(activity, GifPlayer.class);
                // The file path travels to the player under the key "path".
                intent.putExtra("path", path);
                startActivity(intent);
            }
        }
    }
}
