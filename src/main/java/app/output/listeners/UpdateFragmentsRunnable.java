/*
 * Carries out a delete-all on the background thread started by DeleteConfirmListener. It posts the
 * progress dialog, finds the fragment of the pager page currently shown and posts that page's own
 * removal runnable. It then posts DelayedRefreshRunnable, with every step queued to the UI thread.
 */
package app.output.listeners;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welronor.bravevel.output.OutputActivity;

import app.output.pages.OutputPagerAdapter;
import app.output.tracks.AllTracksFragment;
import app.output.tracks.AudioTracksFragment;
import app.output.tracks.DeleteFilesRunnable;
import app.output.tracks.GifListFragment;
import app.output.tracks.SongRemovalRunnable;

public final class UpdateFragmentsRunnable implements Runnable {

    public final OutputActivity activity;

    public UpdateFragmentsRunnable(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        UpdateFragmentsRunnable fragment = this;
        // Calls to runOnUiThread from this background thread are queued in order, so the progress
        // dialog appears first and the delayed refresh is scheduled after the removal.
        activity.runOnUiThread(new LoadMediaRunnable(fragment.activity));
        OutputPagerAdapter adapter = fragment.activity.pagerAdapter;
        ViewPager pager = fragment.activity.viewPager;
        // Only the visible page is handled; if it is none of the three types below, nothing is
        // removed, but the refresh is still scheduled.
        Fragment ff = adapter.findPageFragment(pager, pager.getCurrentItem());

        // Each page type removes its own files; the refresh runs after them.
        if (ff instanceof AudioTracksFragment) {
            AudioTracksFragment myFragment = (AudioTracksFragment) ff;
            Activity hostActivity = myFragment.getActivity();
            hostActivity.runOnUiThread(new SongRemovalRunnable(myFragment));
        } else if (ff instanceof AllTracksFragment) {
            AllTracksFragment myFragment = (AllTracksFragment) ff;
            Activity hostActivity = myFragment.getActivity();
            hostActivity.runOnUiThread(new DeleteFilesRunnable(myFragment, myFragment.songAdapter));
        } else if (ff instanceof GifListFragment) {
            GifListFragment myFragment = (GifListFragment) ff;
            myFragment.getActivity().runOnUiThread(new DeleteFilesRunnable(myFragment, myFragment.adapter));
        }
        fragment.activity.runOnUiThread(new DelayedRefreshRunnable(fragment.activity));
    }
}
