package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for android.media.MediaMetadataRetriever under the host run: Robolectric's
 * ShadowMediaMetadataRetriever, given each source's real metadata when it is set (duration, tags,
 * MIME type, bit rate, sample rate, audio / video, video size and rotation, from ffprobe through
 * MediaProbe); the embedded picture and video frames are taken out with Debian's ffmpeg.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMetadataRetriever extends ShadowMediaMetadataRetriever {

    private File file;

    @Override
    public void setDataSource(DataSource source) {
        file = HostFiles.fileOf(HostMediaPlayer.sourceString(source));
        MediaProbe.Info info = MediaProbe.probe(file);
        if (info != null && info.readable) {
            MediaProbe.Track audio = info.audio();
            MediaProbe.Track video = info.video();
            String mime = MediaProbe.mimeOf(file.getName());
            put(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(info.durationMs));
            put(source, MediaMetadataRetriever.METADATA_KEY_TITLE, info.tag("title"));
            put(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, info.tag("artist"));
            put(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, info.tag("album"));
            put(source, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, info.tag("album_artist"));
            put(source, MediaMetadataRetriever.METADATA_KEY_GENRE, info.tag("genre"));
            put(source, MediaMetadataRetriever.METADATA_KEY_COMPOSER, info.tag("composer"));
            put(source, MediaMetadataRetriever.METADATA_KEY_AUTHOR, info.tag("author"));
            put(source, MediaMetadataRetriever.METADATA_KEY_WRITER, info.tag("lyricist"));
            put(source, MediaMetadataRetriever.METADATA_KEY_DATE, info.tag("creation_time"));
            put(source, MediaMetadataRetriever.METADATA_KEY_YEAR, info.tag("date") != null ? info.tag("date") : info.tag("year"));
            put(source, MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER, info.tag("track"));
            put(source, MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER, info.tag("disc"));
            put(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
            put(source, MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS, String.valueOf(info.tracks.size()));
            put(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, info.bitRate > 0 ? String.valueOf(info.bitRate) : null);
            put(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio != null ? "yes" : null);
            put(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, video != null ? "yes" : null);
            if (audio != null) {
                put(source, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE, String.valueOf(audio.sampleRate));
            }
            if (video != null) {
                put(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(video.width));
                put(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(video.height));
                put(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(video.rotation));
                if (video.frameRate > 0) {
                    put(source, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE,
                            String.format(Locale.ROOT, "%.2f", video.frameRate));
                }
            }
        } else {
            file = null;
        }
        super.setDataSource(source);
    }

    private static void put(DataSource source, int key, String value) {
        addMetadata(source, key, value);
    }

    @Implementation
    protected byte[] getEmbeddedPicture() {
        MediaProbe.Info info = MediaProbe.probe(file);
        if (info == null) return null;
        boolean picture = false;
        for (MediaProbe.Track t : info.tracks) picture |= t.picture;
        if (!picture) return null;
        byte[] out = MediaProbe.execBytes(30, "ffmpeg", "-v", "quiet", "-i", file.getAbsolutePath(), "-map", "0:v:0",
                "-c", "copy", "-f", "image2pipe", "-");
        return out == null || out.length == 0 ? null : out;
    }

    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap known = super.getFrameAtTime(timeUs, option);
        if (known != null) return known;
        MediaProbe.Info info = MediaProbe.probe(file);
        if (info == null || info.video() == null) return null;
        // The option argument is ignored and a negative time is clamped to zero, so ffmpeg takes
        // the frame at that time; Android's retriever uses the option to choose a sync frame or
        // the closest frame, and for a negative time may return any representative frame.
        byte[] png = MediaProbe.execBytes(60, "ffmpeg", "-v", "quiet", "-ss",
                String.format(Locale.ROOT, "%.3f", Math.max(0, timeUs) / 1e6), "-i", file.getAbsolutePath(),
                "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-");
        return png == null || png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
