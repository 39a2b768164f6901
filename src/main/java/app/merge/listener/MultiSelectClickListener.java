/*
 * Opens a multi-select dialog listing every song in the media library for the merge screen. Each
 * library song is wrapped as a selectable item, and the user's choice is passed to a
 * MergeSongCallback that fills the activity's queue.
 */
package app.merge.listener;

import android.view.View;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.audioeffect.multiselect.MultiSelectDialog;
import app.audioeffect.multiselect.SelectableSong;
import app.util.MediaUtils;

import java.util.ArrayList;

public final class MultiSelectClickListener implements View.OnClickListener  {
    public final MergeActivity activity;
    public MultiSelectClickListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MergeActivity mergeActivity = activity;
        //Song selection dialogue
        ArrayList<SelectableSong> selectableSongs = new ArrayList<>(MediaLibrary.songs.size());
        // The list is presized to the library's song count and keeps the library's order.
        for (Song song : MediaLibrary.songs) {
            selectableSongs.add(new SelectableSong(song));
        }

        MultiSelectDialog multiSelectDialog = new MultiSelectDialog();
        multiSelectDialog.title = mergeActivity.getString(R.string.select_audio);
        multiSelectDialog.setItems(selectableSongs);
        // The callback is what writes the selection back into this activity's queue; without it
        // the dialog's result goes nowhere.
        multiSelectDialog.callback = new MergeSongCallback(mergeActivity);

        try {
            // Any error thrown while showing the dialog is caught here, so the click never crashes
            // the screen.
            multiSelectDialog.show(mergeActivity.getSupportFragmentManager(), "multiSelectDialog");
        } catch (Throwable throwable) {
            boolean isLoading = MediaUtils.isLoading;
        }
    }
}
