/*
 * One entry of the trim stack: a song, its sound file, a position and start and end offsets, which
 * are -1 as constructed.
 */
package app.trim.listeners2;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public class TrimItem {

    public int position;
    public int startOffset;
    public int endOffset;
    public Song song;
    public CheapSoundFile soundFile;

    public TrimItem() {
        startOffset = -1;
        endOffset = -1;
    }
}
