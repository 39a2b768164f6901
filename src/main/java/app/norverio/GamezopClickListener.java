/*
 * Click listener that hands a fixed web address to MediaUtils.openUrl with the song selector as
 * context; a null selector throws before anything is opened.
 */
package app.norverio;

import android.view.View;

import com.welronor.bravevel.song_picker_new.SongSelector;

import app.util.MediaUtils;

import java.util.Objects;

public final class GamezopClickListener implements View.OnClickListener {
    public final SongSelector selector;

    @Override
    public final void onClick(View it) {
        SongSelector songSelector = this.selector;
        Objects.requireNonNull(songSelector);
        MediaUtils.openUrl("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", songSelector);
    }

    public GamezopClickListener(SongSelector selector) {
        this.selector = selector;
    }
}
