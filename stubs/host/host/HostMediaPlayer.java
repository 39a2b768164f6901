package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Stand-in for android.media.MediaPlayer under the host run: Robolectric's ShadowMediaPlayer,
 * told each file's real duration (ffprobe, through MediaProbe), so that prepare, playback position
 * and completion follow the app's clock. A source that names no readable media file fails in
 * setDataSource with an IOException, as on a phone.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {

    /** Lets ShadowMediaPlayer ask MediaProbe for any source it has no media info for. */
    public static void install() {
        setMediaInfoProvider(source -> {
            MediaProbe.Info info = MediaProbe.probe(HostFiles.fileOf(sourceString(source)));
            return info == null || !info.readable ? null : new MediaInfo((int) info.durationMs, 0);
        });
    }

    @Override
    public void setDataSource(DataSource source) throws IOException {
        File file = HostFiles.fileOf(sourceString(source));
        MediaProbe.Info info = MediaProbe.probe(file);
        if (info == null || !info.readable) {
            throw new IOException("setDataSource failed.: status=0x80000000 (" + sourceString(source) + ")");
        }
        super.setDataSource(source);
    }

    static String sourceString(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
