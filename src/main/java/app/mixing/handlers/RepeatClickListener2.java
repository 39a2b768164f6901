/*
 * Keeps thirdLooping, the slot 2 repeat icon and thirdPlayer's looping in step, then passes the
 * new flag to updateLooping and calls updateViews; nothing happens while activeTask is set.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

// Toggles looping for the slot 2 player and swaps the repeat icon.
// Opens the song picker when slot 2 has no song yet.
public final class RepeatClickListener2 implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public RepeatClickListener2(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            if (host.thirdSong != null) {
                // For example, with thirdLooping true the icon becomes ic_repeat_one_small, the
                // flag turns false and the player stops looping; the opposite branch sets
                // ic_repeat and true.
                if (host.thirdLooping) {
                    host.thirdRepeatIcon.setImageResource(R.drawable.ic_repeat_one_small);
                    host.thirdLooping = false;
                    MediaPlayer mp = host.thirdPlayer;
                    // With no player yet, the flag and icon still change and only the player call
                    // is skipped.
                    if (mp != null) mp.setLooping(false);
                } else {
                    host.thirdRepeatIcon.setImageResource(R.drawable.ic_repeat);
                    host.thirdLooping = true;
                    MediaPlayer mp = host.thirdPlayer;
                    if (mp != null) mp.setLooping(true);
                }
                // updateLooping receives the value after the toggle, because it runs after either
                // branch.
                host.updateLooping(host.thirdLooping);
                host.updateViews();
            } else {
                // No song selected yet; open the picker
                host.currentSlot = 2;
                // currentSlot 2 with request code 111 routes the picked song to slot 2.
                host.startActivityForResult(new Intent(host, SongSelector.class).putExtra("MIXING", true), 111);
            }
        }
    }
}
