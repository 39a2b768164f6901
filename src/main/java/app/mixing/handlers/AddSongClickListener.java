package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

// Opens the song picker for slot 0 while no task is active.
public final class AddSongClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public AddSongClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        // Clicks are ignored while a Progress task runs, so the slot cannot change mid-task.
        if (host.activeTask == null) {
            host.currentSlot = 0;
            // Playback is paused before the picker covers the activity.
            host.pausePlayback();
            // Request code 111 is shared by every song picker launch; currentSlot tells the result
            // which slot it fills.
            host.startActivityForResult(new Intent(host, SongSelector.class).putExtra("MIXING", true), 111);
        }
    }
}
