/*
 * Click handler that, when no task is running, marks track slot 1 as current, pauses playback and
 * opens the song picker in mixing mode under request code 111.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

/** Add song button for track slot 1 — selects the slot and opens the song picker. */
public final class AddSongDirectClickListener implements View.OnClickListener {

    private final MixingAddSongSimple activity;

    public AddSongDirectClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple a = activity;
        // A click during an active task does nothing at all.
        if (a.activeTask == null) {
            // The slot is chosen before the picker opens, so it already holds 1 when the result
            // arrives.
            a.currentSlot = 1;
            a.pausePlayback();
            a.startActivityForResult(
                    new Intent(a, SongSelector.class).putExtra("MIXING", true),
                    111);
        }
    }
}
