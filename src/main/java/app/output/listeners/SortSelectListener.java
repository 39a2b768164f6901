/*
 * Stores the tapped sort index in the shared MediaLibrary.channelCount and sets the pager's
 * adapter again, so the pager rebuilds its pages from that adapter.
 */
package app.output.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.output.OutputActivity;

import app.audio.lookup.MediaLibrary;

public final class SortSelectListener implements DialogInterface.OnClickListener {

    public final OutputActivity activity;

    public SortSelectListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MediaLibrary.channelCount = which;
        activity.viewPager.setAdapter(activity.pagerAdapter);
    }
}
