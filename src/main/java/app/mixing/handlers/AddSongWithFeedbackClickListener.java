/*
 * Click handler that, when no task is running, pauses playback and then either loads the pending
 * fourthSong directly or, if none is held, opens the song picker in mixing mode under request code
 * 111. When FeedbackActivity.getTotalRamMb returns at least 3000, the icon's drawable is also
 * animated before the song loads.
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

/** Add song button for track slot 3 — loads the pending song or opens the song picker. */
public final class AddSongWithFeedbackClickListener implements View.OnClickListener {

    private final MixingAddSongSimple activity;

    public AddSongWithFeedbackClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple a = activity;
        // Both branches set currentSlot to 3; clicks during an active task change nothing.
        if (a.activeTask == null) {
            a.pausePlayback();
            if (a.fourthSong != null) {
                a.currentSlot = 3;
                long ms = FeedbackActivity.getTotalRamMb(a.getApplicationContext());
                if (ms >= 3000) {
                    Drawable d = a.fourthIcon.getDrawable();
                    // The animation is started only when the drawable supports it; other drawables
                    // are left as they are.
                    if (d instanceof Animatable) {
                        ((Animatable) d).start();
                    }
                }
                // A copy is loaded, so changes to selectedSong do not alter fourthSong.
                a.selectedSong = MediaUtils.copySong(a.fourthSong);
                // loadSelectedSong works from selectedSong, so the copy must be assigned first.
                a.loadSelectedSong();
            } else {
                a.currentSlot = 3;
                a.startActivityForResult(
                        new Intent(a, SongSelector.class).putExtra("MIXING", true),
                        111);
            }
        }
    }
}
