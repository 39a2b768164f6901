/*
 * Handles the fourth track's repeat button: with a song loaded it flips fourthLooping, the icon
 * and the player's looping; with none it opens the song picker for slot 3.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

public final class RepeatClickListener implements android.view.View.OnClickListener {
    public final MixingAddSongSimple mixing;

    public RepeatClickListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while activeTask is set.
        if (mixing.activeTask == null) {
            if (mixing.fourthSong != null) {
                // Turning looping off shows ic_repeat_one_small and turning it on shows ic_repeat;
                // the flag changes even when fourthPlayer is null.
                if (mixing.fourthLooping) {
                    mixing.fourthRepeatIcon.setImageResource(R.drawable.ic_repeat_one_small);
                    mixing.fourthLooping = false;
                    if (mixing.fourthPlayer != null) mixing.fourthPlayer.setLooping(false);
                } else {
                    mixing.fourthRepeatIcon.setImageResource(R.drawable.ic_repeat);
                    mixing.fourthLooping = true;
                    if (mixing.fourthPlayer != null) mixing.fourthPlayer.setLooping(true);
                }
                // The new flag value is passed to updateLooping and the views refresh afterward.
                mixing.updateLooping(mixing.fourthLooping);
                mixing.updateViews();
            } else {
                // No song yet: pick one for the fourth track
                mixing.currentSlot = 3;
                // Unlike the play buttons, this path does not pause playback before opening the
                // picker.
                Intent menu_Intent = new Intent(mixing, SongSelector.class).putExtra("MIXING" , true);
                // Request code 111 together with currentSlot 3 tells the result handler which
                // track receives the chosen song.
                mixing.startActivityForResult(menu_Intent, 111);
            }
        }
    }
}
