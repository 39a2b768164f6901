/*
 * Receives the result of the song picker dialog. Chosen songs are appended to the activity queue
 * and the list is redrawn, cancel does nothing, and the gallery option opens SongSelector for a
 * result.
 */
package app.audio.multiconvert;

import android.content.Intent;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.SongSelector;

import app.audioeffect.multiselect.MultiSelectDialog;

import java.util.ArrayList;

public class MultiNorveRioCallback implements MultiSelectDialog.Callback {
    public final MultiActivity activity;

    public MultiNorveRioCallback(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(ArrayList<Song> list) {
        MultiActivity activity = this.activity;
        activity.queue.addAll(list);
        activity.updateSongList();
        // This runs whenever the queue ends up with exactly one song, for example after one pick
        // into an empty queue. Larger queues select nothing here.
        if (activity.queue.size() == 1) {
            activity.selectSong(0);
        }
        activity.emptyQueueView.clearAnimation();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOpenGallery() {
        MultiActivity activity = this.activity;
        // Request code 111 and the MERGING extra set to true mark this launch for the activity's
        // result handling and for SongSelector.
        activity.startActivityForResult(new Intent(activity, SongSelector.class).putExtra("MERGING", true), 111);
    }
}
