/*
 * Receives the result of the song multi-select dialog for the merge screen. Picked songs are
 * appended to the activity's queue, the queue view is refreshed, and the gallery option opens the
 * song picker for a result instead.
 */
package app.merge.listener;

import android.content.Intent;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.SongSelector;

import app.audioeffect.multiselect.MultiSelectDialog;

import java.util.ArrayList;

public class MergeSongCallback implements MultiSelectDialog.Callback { public final MergeActivity activity;

    public MergeSongCallback(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }


    @Override
    public void onDone(ArrayList<Song> songs) {
        // Songs are appended in the order the dialog returns them, after any songs already queued.
        activity.queue.addAll(songs);
        activity.refreshQueue();

        // Selects index 0 whenever the queue ends up with exactly one entry, such as a single song
        // added to an empty queue.
        if(activity.queue.size() == 1) {
            activity.selectSong(0);
        }

        activity.emptyQueueView.clearAnimation();
    }

    @Override
    public void onOpenGallery() {
        // The picker is started with the MERGING extra and request code 111, so the activity's
        // result handler receives what the user picks there.
        activity.startActivityForResult(new Intent(activity, SongSelector.class).putExtra("MERGING", true), 111);
    }
}
