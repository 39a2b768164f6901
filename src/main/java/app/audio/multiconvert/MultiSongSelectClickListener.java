/*
 * Opens a multi-select picker over the shared MediaLibrary.songs list. Each song is wrapped in a
 * SelectableSong, and the dialog gets a title and the wrapped list. A MultiNorveRioCallback
 * receives the picks and adds them to the activity queue.
 */
package app.audio.multiconvert;

import android.view.View;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.audioeffect.multiselect.MultiSelectDialog;
import app.audioeffect.multiselect.SelectableSong;

import java.util.ArrayList;
import java.util.Objects;

public final class MultiSongSelectClickListener implements View.OnClickListener {
    public final MultiActivity activity;

    public MultiSongSelectClickListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        MultiActivity activity = this.activity;
        Objects.requireNonNull(activity);
        ArrayList<Song> songs = MediaLibrary.songs;
        // The list is sized to the song count up front and wrapping keeps the library's order; an
        // empty library gives the dialog an empty list.
        ArrayList<SelectableSong> items = new ArrayList<>(songs.size());
        for (Song song : songs) {
            items.add(new SelectableSong(song));
        }
        MultiSelectDialog multiSelectDialog = new MultiSelectDialog();
        multiSelectDialog.title = activity.getString(R.string.select_audio);
        multiSelectDialog.setItems(items);
        // The callback is set before show(), so the first result the dialog delivers already
        // reaches it.
        multiSelectDialog.callback = new MultiNorveRioCallback(activity);
        multiSelectDialog.show(activity.getSupportFragmentManager(), "multiSelectDialog");
    }
}
