/*
 * Click handler that, when no task is running, marks track slot 3 as current, pauses playback and
 * opens the song picker in mixing mode under request code 111.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

/** Add song button for track slot 3 — selects the slot and opens the song picker. */
public final class AddSongClickListener2 implements View.OnClickListener {

    private final MixingAddSongSimple activity;

    public AddSongClickListener2(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple a = activity;
        // Clicks while a task is active are ignored, so the slot and playback stay as they were.
        if (a.activeTask == null) {
            // currentSlot is set before the picker opens, so it already holds 3 when the picker's
            // result comes back.
            a.currentSlot = 3;
            a.pausePlayback();
            a.startActivityForResult(
                    new Intent(a, SongSelector.class).putExtra("MIXING", true),
                    111);
        }
    }
}
