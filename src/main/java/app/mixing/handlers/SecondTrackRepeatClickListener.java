/*
 * Handles the second track's repeat button: with a song loaded it flips secondLooping, the icon
 * and the player's looping; with none it opens the song picker for slot 1.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

public final class SecondTrackRepeatClickListener implements android.view.View.OnClickListener {
    public final MixingAddSongSimple mixing;

    public SecondTrackRepeatClickListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while activeTask is set.
        if (mixing.activeTask == null) {
            if (mixing.secondSong != null) {
                // Turning looping off shows ic_repeat_one_small and turning it on shows ic_repeat;
                // the flag changes even when secondPlayer is null.
                if (mixing.secondLooping) {
                    mixing.secondRepeatIcon.setImageResource(R.drawable.ic_repeat_one_small);
                    mixing.secondLooping = false;
                    if (mixing.secondPlayer != null) mixing.secondPlayer.setLooping(false);
                } else {
                    mixing.secondRepeatIcon.setImageResource(R.drawable.ic_repeat);
                    mixing.secondLooping = true;
                    if (mixing.secondPlayer != null) mixing.secondPlayer.setLooping(true);
                }
                // The new flag value is passed to updateLooping and the views refresh afterward.
                mixing.updateLooping(mixing.secondLooping);
                mixing.updateViews();
            } else {
                // No song yet: pick one for the second track
                mixing.currentSlot = 1;
                // Unlike the play buttons, this path does not pause playback before opening the
                // picker.
                Intent menu_Intent = new Intent(mixing, SongSelector.class).putExtra("MIXING" , true);
                // Request code 111 with currentSlot 1 routes the result to the second track.
                mixing.startActivityForResult(menu_Intent, 111);
            }
        }
    }
}
