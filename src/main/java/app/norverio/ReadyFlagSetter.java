/*
 * Runnable that only sets the song selector's ready flag to true when it is run.
 */
package app.norverio;

import com.welronor.bravevel.song_picker_new.SongSelector;

public final class ReadyFlagSetter implements Runnable {
    public final SongSelector selector;

    @Override
    public final void run() {
        this.selector.ready = true;
    }

    public ReadyFlagSetter(SongSelector selector) {
        this.selector = selector;
    }
}
