/*
 * Recorder dialog listener object that holds the song selector and the recorder dialog it was
 * created for; both references are fixed at construction.
 */
package app.norverio;

import com.welronor.bravevel.song_picker_new.SongSelector;

import app.recorder2.RecorderDialog;

public final class SongSelectorCallback implements RecorderDialog.RecorderListener {
    public final SongSelector selector;
    public final RecorderDialog source;

    public SongSelectorCallback(SongSelector selector, RecorderDialog source) {
        this.selector = selector;
        this.source = source;
    }
}
