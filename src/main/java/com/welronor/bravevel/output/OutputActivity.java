/*
 * Lists output files in tabbed pages with search and toolbar actions, each action handed to its
 * own listener object. onCreate wires the views and ends with reloadData, which clears the loaded
 * flag and runs Refresh. Refresh scans the library on a worker thread, then on the UI thread
 * empties outputSongs and sets the pager adapter again so the pages rebuild. The loaded flag turns
 * further reload requests into no-ops until that pass finishes.
 */
package com.welronor.bravevel.output;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.output.listeners.DeleteClickListener;
import app.output.listeners.GamezopClickListener;
import app.output.listeners.PlayGamesLongClickListener;
import app.output.listeners.ReloadClickListener;
import app.output.listeners.SearchQueryListener;
import app.output.listeners.SortClickListener;
import app.output.pages.OutputPagerAdapter;
import app.output.songs.VideoFilter;
import app.output.tracks.AllTracksFragment;
import app.output.tracks.AudioTracksFragment;
import app.output.tracks.GifListFragment;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import timber.log.Timber;

/**
 * The files the tools wrote, one page per tool folder. The pages read the app's songs from
 * outputSongs, which a reload empties so that each page fills it again from the library.
 */
public class OutputActivity extends BaseActivity {

    public static int requestCode;

    // false while a reload runs; the toolbar actions wait for it
    public boolean loaded = true;
    /**
     * Shared with the pages; it is final, so it is cleared in place rather than replaced.
     */
    public final ArrayList<Song> outputSongs = new ArrayList<>();
    public OutputPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Dismissed and cleared once a reload finishes, if one is showing.
     */
    public AdDialogHolder progressDialog;
    public ContentLoadingProgressBar refreshIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        refreshIndicator = findViewById(R.id.refresh_indicator);
        viewPager = findViewById(R.id.view_pager);
        // Created here but attached to the pager only when the first reload finishes.
        pagerAdapter = new OutputPagerAdapter(getSupportFragmentManager(), this);
        TabLayout tabs = findViewById(R.id.tabs);
        // The tabs are bound before the pager has an adapter and fill in when Refresh sets one.
        tabs.setupWithViewPager(viewPager);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        findViewById(R.id.sort).setOnClickListener(new SortClickListener(this));
        ImageView delete = findViewById(R.id.delete_all);
        delete.setOnClickListener(new DeleteClickListener(this, delete));
        findViewById(R.id.reload).setOnClickListener(new ReloadClickListener(this));
        View games = findViewById(R.id.play_games);
        games.setOnClickListener(new GamezopClickListener(this));
        games.setOnLongClickListener(new PlayGamesLongClickListener(this));

        // the library is read again first, so files written since the last scan are listed
        reloadData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Reads the library again and rebuilds the pages; ignored while a reload runs.
     */
    public void reloadData() {
        // Repeated requests during a reload do nothing; Refresh sets the flag back to true.
        if (loaded) {
            loaded = false;
            refreshIndicator.show();
            new Refresh(this).execute(new Void[0]);
        }
    }

    /**
     * Filters the page shown; a blank query shows the whole page again.
     */
    public static void search(OutputActivity activity, String query) {
        // Only the visible page is filtered, found from the pager's current item.
        Fragment page = activity.pagerAdapter.findPageFragment(activity.viewPager, activity.viewPager.getCurrentItem());
        // Other page types ignore the query, and a GIF page with no adapter yet is skipped.
        if (page instanceof AudioTracksFragment) {
            ((AudioTracksFragment) page).search(query);
        } else if (page instanceof AllTracksFragment) {
            ((AllTracksFragment) page).filterTracks(query);
        } else if (page instanceof GifListFragment && ((GifListFragment) page).adapter != null) {
            new VideoFilter(((GifListFragment) page).adapter).filter(query);
        }
    }

    /**
     * Loads the library off the UI thread, then sets the adapter again so every page reloads its
     * list, staying on the page that was shown.
     */
    public static class Refresh extends CoroutineAsyncTask<Void, Void, Boolean> {

        public Refresh(OutputActivity activity) {
            // A weak reference, so a pending reload does not keep a closed activity alive.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            OutputActivity activity = (OutputActivity) activityReference.get();
            // A collected activity ends the task early with false.
            if (activity == null) {
                return false;
            }
            try {
                // Errors from the scan are logged and swallowed, so the pages are rebuilt either
                // way.
                MediaUtils.loadSongs(activity.getApplicationContext(), MediaLibrary.sortOrder, true);
            } catch (Throwable th) {
                Timber.e(th);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean done) {
            // The Boolean result is not read; only the activity's state decides what happens.
            OutputActivity activity = (OutputActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // setAdapter resets the pager, so the page index is read first and restored afterwards
            // without a scroll animation, with outputSongs emptied in between.
            int page = activity.viewPager.getCurrentItem();
            activity.outputSongs.clear();
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(page, false);
            activity.loaded = true;
            activity.refreshIndicator.hide();
            if (activity.progressDialog != null) {
                DialogUtils.dismissDialog(activity.progressDialog.dialog);
                activity.progressDialog = null;
            }
        }
    }
}
