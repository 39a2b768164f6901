/*
 * Lists the video files of one output sub-folder and plays the one the user picks. The
 * column-count argument read in onCreate selects the sub-folder. onActivityCreated reads the files
 * on the calling thread, then a handler runnable swaps the progress bar for the list once
 * filesLoaded is set, attaching a VideoListAdapter with this fragment as the selection listener.
 * Searches go through VideoFilter, at once for empty text and after a delay for any other text.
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
import com.welronor.bravevel.video_player.VideoPlayer;
import com.ob.audip.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.output.songs.VideoFilter;
import app.output.songs.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;

public class AllTracksFragment extends Fragment implements VideoListAdapter.VideoSelectListener {
    public View rootView;
    public RecyclerView recyclerView;
    public OutputActivity outputActivity;
    public VideoListAdapter songAdapter;
    public Handler mHandler;

    /**
     * Selects the folder in loadFiles; it stays 0, which yields an empty list, when no arguments
     * are given.
     */
    public int columnCount = 0;

    /**
     * Set to false at the start of loadFiles and to true on every exit from it; the display
     * runnable polls it.
     */
    public boolean filesLoaded;
    public ProgressBar progressBar;

    // Each supported type maps to its own sub-folder of the output directory
    public final ArrayList<String> loadFiles(int type) {
        filesLoaded = false;
        String path2;
        // Only types 23 and 24 have a folder, so any other type, including the default 0, returns
        // an empty list at once.
        if (type == 23) {
            path2 = "波形音视";
        } else if (type == 24) {
            path2 = "视频混流";
        } else {
            filesLoaded = true;
            return new ArrayList<>();
        }

        String rootPath = Environment.getExternalStorageDirectory().getPath();
        File rootFile = new File(rootPath, "音频圣手");
        // Both the root output folder and the chosen sub-folder must exist, or the result is an
        // empty list.
        if (!rootFile.exists()) {
            filesLoaded = true;
            return new ArrayList<>();
        }
        rootPath = Environment.getExternalStorageDirectory().getPath() + "/" + "音频圣手";
        File rootFile1 = new File(rootPath, path2);
        if (!rootFile1.exists()) {
            filesLoaded = true;
            return new ArrayList<>();
        }
        ArrayList<String> array = new ArrayList<>();
        // listFiles can return null, for example when the folder cannot be read, which leaves the
        // list empty. Otherwise every entry, sub-folders included, is added by absolute path in
        // listing order.
        File[] files = rootFile1.listFiles();
        if (files != null) {
            for (File f : files) {
                array.add(f.getAbsolutePath());
            }
        }
        filesLoaded = true;
        return array;
    }

    public void filterTracks(String text) {
        if (songAdapter != null) {
            // Empty text filters at once. Other text is searched after 200 ms through
            // VideoSearchRunnable, and each call posts its own delayed search.
            if (text.equals("")) {
                new VideoFilter(songAdapter).filter(text);
            } else {
                VideoSearchRunnable runnable = new VideoSearchRunnable(this, text);
                new Handler().postDelayed(runnable, 200);
            }
        }
    }

    @Override
    public void onVideoSelected(String path) {
        // The player opens only while the host activity is live, and receives the file path under
        // the "path" extra.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Intent intent = new Intent(outputActivity, VideoPlayer.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an OutputActivity, or this cast throws.
        outputActivity = (OutputActivity) getActivity();
        recyclerView = rootView.findViewById(R.id.recycle_view);
        // The value 1 is the vertical orientation, so dividers appear between rows of the vertical
        // list.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        WrapContentLinearLayoutManager layoutManager =
                new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = rootView.findViewById(R.id.progressBar);
        // loadFiles runs on this thread and sets filesLoaded before it returns, so the flag is
        // already true when the runnable below first checks it.
        ArrayList<String> paths = new ArrayList<>(loadFiles(columnCount));
        mHandler = new Handler();
        // Poll until the file list is ready, then show it
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    if (filesLoaded) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        songAdapter = new VideoListAdapter(AllTracksFragment.this, paths, outputActivity);
                        recyclerView.setAdapter(songAdapter);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        mHandler.postDelayed(this, 100);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The column-count argument carries the folder type used by loadFiles.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_track, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the references to the activity, adapter and root view when the fragment is
        // destroyed.
        outputActivity = null;
        songAdapter = null;
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list, if an adapter has been attached, each time the fragment resumes.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }
}
