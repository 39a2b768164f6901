/*
 * Opens the song picker in mixing mode so the chosen song fills slot 2, and does nothing while the
 * activity has an active task.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

public final class AddSongResetClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public AddSongResetClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        // While activeTask is set the click is dropped, leaving currentSlot and playback
        // untouched.
        if (host.activeTask == null) {
            host.currentSlot = 2;
            // Playback is paused before the picker is started.
            host.pausePlayback();
            // Request code 111 with currentSlot 2 routes the result to slot 2.
            host.startActivityForResult(new Intent(host, SongSelector.class).putExtra("MIXING", true), 111);
        }
    }
}
