package app.mixing.handlers;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

import app.util.MediaUtils;

/**
 * Loads the slot 1 song for editing, or opens the picker for slot 1 when it is empty.
 */
public final class SecondAudioPickClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public SecondAudioPickClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            host.pausePlayback();

            // Reuse the song already picked for slot 1
            if (host.secondSong != null) {
                host.currentSlot = 1;

                // The icon animation only runs on devices reporting at least 3000 MB of total RAM.
                if (FeedbackActivity.getTotalRamMb(host.getApplicationContext()) >= 3000L) {
                    Drawable drawable = host.secondIcon.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                }

                // The copy is loaded, so edits to selectedSong leave secondSong unchanged.
                host.selectedSong = MediaUtils.copySong(host.secondSong);
                host.loadSelectedSong();
            } else {
                // Nothing picked yet; launch song picker
                host.currentSlot = 1;
                // Request code 111 with currentSlot 1 routes the picked song to slot 1.
                host.startActivityForResult(
                        new Intent(host, SongSelector.class).putExtra("MIXING", true),
                        111
                );
            }
        }
    }
}
