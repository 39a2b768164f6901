/*
 * Pairs a Song with a selected flag that SongListAdapter reads and ItemCheckClickListener updates.
 */
package app.audioeffect.multiselect;

import com.welronor.bravevel.pojo.Song;

public class SelectableSong {
    public Song song;
    public Boolean selected = false;

    public SelectableSong(Song song) {
        this.song = song;
    }

    public String getTitle() {
        return this.song.getTitle();
    }
}
