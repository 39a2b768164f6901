/*
 * Handles a click on the slot 2 song control. If slot 2 already has a song, a copy of it becomes
 * selectedSong and is loaded; otherwise the song picker opens for slot 2. Both paths leave
 * currentSlot at 2, and the whole click is skipped while a task is active.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

import app.util.MediaUtils;

public final class FirstAudioPickClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public FirstAudioPickClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            // Playback is paused for both branches, before either the song is reloaded or the
            // picker is opened.
            host.pausePlayback();

            // Reuse the song already picked for slot 2
            if (host.thirdSong != null) {
                host.currentSlot = 2;

                // The icon animation starts only when the device reports at least 3000 MB of RAM;
                // for example, 2048 MB skips the animation, but the song still loads.
                if (FeedbackActivity.getTotalRamMb(host.getApplicationContext()) >= 3000L) {
                    Drawable drawable = host.thirdIcon.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                }

                host.selectedSong = MediaUtils.copySong(host.thirdSong);
                host.loadSelectedSong();
            } else {
                // Nothing picked yet; launch song picker
                host.currentSlot = 2;
                // Request code 111 with currentSlot 2 routes the picked song to slot 2.
                host.startActivityForResult(
                        new Intent(host, SongSelector.class).putExtra("MIXING", true),
                        111
                );
            }
        }
    }
}
