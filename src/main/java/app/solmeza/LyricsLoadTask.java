/*
 * Loads lyrics for the activity's current song off the UI thread and passes them to
 * LyricsDisplayTask on the UI thread. It first calls DialogUtils.readTextFile on the song's file.
 * When that gives null or blank text, it reads the lyrics tag from the audio file through
 * jaudiotagger.
 */
package app.solmeza;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.bravevel.pojo.Song;

import app.util2.DialogUtils;
import app.util.MediaUtils;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

public final class LyricsLoadTask implements Runnable {
    public final LyricsFragment fragment;

    @Override
    public final void run() {
        LyricsFragment fragment = this.fragment;
        String lyrics = "";
        try {

            KaraokeRecorderActivity act = fragment.activity;
            Song song = act.song;
            final File songFile = new File(song.getPath());
            lyrics = DialogUtils.readTextFile(songFile);
            // fall back to the lyrics tag stored in the audio file
            if (lyrics == null || lyrics.trim().equals("")) {
                try {
                    AudioFile read = AudioFileIO.read(songFile);
                    final Tag tag = read.getTag();
                    lyrics = tag.getFirst(FieldKey.LYRICS);
                }  catch (final OutOfMemoryError catchAll) {
                    boolean out_of_memory = MediaUtils.isLoading;
                    lyrics = "";
                } catch (final Throwable catchAll) {
                    boolean exception = MediaUtils.isLoading;
                    lyrics = "";
                }
            }

             // The view can only be changed on the UI thread; the display task checks again that
             // the fragment is still attached.
             act.runOnUiThread(new LyricsDisplayTask(fragment, lyrics));

        } catch (Throwable exception) {
            boolean isLoading = MediaUtils.isLoading;
        }
    }

    public LyricsLoadTask(final LyricsFragment fragment) {
        this.fragment = fragment;
    }
}
