/*
 * Click listener that starts the song selector's background refresh task and shows its progress
 * indicator, only when the library's normalize flag is set and the selector allows refreshing.
 */
package app.norverio;

import android.view.View;

import com.welronor.bravevel.song_picker_new.SongSelector;

import app.audio.lookup.MediaLibrary;

import java.util.Objects;

public final class RefreshClickListener implements View.OnClickListener {
    public final SongSelector selector;

    @Override
    public final void onClick(View view) {
        SongSelector selector = this.selector;
        Objects.requireNonNull(selector);
        if (MediaLibrary.normalizeEnabled && selector.canRefresh) {
            // Clearing canRefresh first makes repeated taps do nothing until the flag is set back
            // to true.
            selector.canRefresh = false;
            selector.refreshProgress.show();
            new SongSelector.Refresh(selector).execute(new Void[0]);
        }
    }

    public RefreshClickListener(SongSelector selector) {
        this.selector = selector;
    }
}
