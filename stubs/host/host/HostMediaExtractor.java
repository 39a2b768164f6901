package host;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.net.Uri;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for android.media.MediaExtractor under the host run: Robolectric's
 * ShadowMediaExtractor, given each source's real tracks when it is set (MIME type, sample rate,
 * channels, bit rate, duration, video size, from ffprobe through MediaProbe). A source that names
 * no readable media file fails with an IOException, as on a phone. No sample data is served.
 */
@Implements(MediaExtractor.class)
public class HostMediaExtractor extends ShadowMediaExtractor {

    private static final Map<DataSource, String> registered = new HashMap<>();

    private static void register(DataSource source, String name) {
        File file = HostFiles.fileOf(name);
        MediaProbe.Info info = MediaProbe.probe(file);
        if (info == null || !info.readable || info.tracks.isEmpty()) {
            fail(new IOException("Failed to instantiate extractor."));
            return;
        }
        String stamp = file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified();
        synchronized (registered) {
            if (stamp.equals(registered.get(source))) return;
            try {
                Field f = ShadowMediaExtractor.class.getDeclaredField("tracksMap");
                f.setAccessible(true);
                ((Map<?, ?>) f.get(null)).remove(source);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Each track gets an empty sample array, so reading samples yields no data here,
            // unlike Android's MediaExtractor, which serves the file's encoded samples.
            for (MediaProbe.Track t : info.tracks) addTrack(source, t.toFormat(), new byte[0]);
            registered.put(source, stamp);
        }
    }

    @Override
    protected void setDataSource(String path) {
        register(DataSource.toDataSource(path), path);
        super.setDataSource(path);
    }

    @Override
    protected void setDataSource(String path, Map<String, String> headers) {
        register(DataSource.toDataSource(path, headers), path);
        super.setDataSource(path, headers);
    }

    @Override
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        DataSource source = DataSource.toDataSource(context, uri, headers);
        register(source, HostMediaPlayer.sourceString(source));
        super.setDataSource(context, uri, headers);
    }

    @Override
    protected void setDataSource(FileDescriptor fd) {
        DataSource source = DataSource.toDataSource(fd);
        register(source, HostMediaPlayer.sourceString(source));
        super.setDataSource(fd);
    }

    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        DataSource source = DataSource.toDataSource(fd, offset, length);
        register(source, HostMediaPlayer.sourceString(source));
        super.setDataSource(fd, offset, length);
    }

    @Override
    protected void setDataSource(AssetFileDescriptor afd) {
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void fail(Throwable t) throws T {
        throw (T) t;
    }
}
