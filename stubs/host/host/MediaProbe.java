package host;

import android.media.MediaFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Host part (no Android class stands behind it): what the phone's media framework knows about a
 * file, read with Debian's ffprobe (duration, streams, tags), and the MIME type of an extension.
 * MediaStoreProvider, HostMediaPlayer, HostMetadataRetriever and HostMediaExtractor ask it.
 */
public final class MediaProbe {

    /** One file as ffprobe sees it; null fields when ffprobe could not read it. */
    public static final class Info {
        public final File file;
        public final boolean readable;
        public long durationMs;
        public long bitRate;
        public final Map<String, String> tags = new HashMap<>();
        public final List<Track> tracks = new ArrayList<>();
        public String formatName = "";

        Info(File file, boolean readable) {
            this.file = file;
            this.readable = readable;
        }

        public Track audio() {
            for (Track t : tracks) if (t.audio) return t;
            return null;
        }

        public Track video() {
            for (Track t : tracks) if (t.video && !t.picture) return t;
            return null;
        }

        public String tag(String key) {
            String v = tags.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }
    }

    /** One stream of a file. */
    public static final class Track {
        public boolean audio, video, picture;
        public String codec = "";
        public String mime = "";
        public int sampleRate, channels, width, height, rotation;
        public long bitRate, durationUs;
        public float frameRate;

        public MediaFormat toFormat() {
            MediaFormat f = new MediaFormat();
            f.setString(MediaFormat.KEY_MIME, mime);
            if (durationUs > 0) f.setLong(MediaFormat.KEY_DURATION, durationUs);
            if (bitRate > 0) f.setInteger(MediaFormat.KEY_BIT_RATE, (int) bitRate);
            if (audio) {
                f.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
                f.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
            } else {
                f.setInteger(MediaFormat.KEY_WIDTH, width);
                f.setInteger(MediaFormat.KEY_HEIGHT, height);
                if (frameRate > 0) f.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate);
                if (rotation != 0) f.setInteger(MediaFormat.KEY_ROTATION, rotation);
            }
            return f;
        }
    }

    private static final Map<String, Info> cache = new HashMap<>();

    private MediaProbe() {
    }

    /** ffprobe's view of the file, cached while its size and time stay the same. */
    public static Info probe(File file) {
        if (file == null || !file.isFile()) return null;
        String key = file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified();
        synchronized (cache) {
            Info known = cache.get(key);
            if (known != null) return known;
        }
        Info info = run(file);
        synchronized (cache) {
            cache.put(key, info);
        }
        return info;
    }

    private static Info run(File file) {
        String out = exec(30, "ffprobe", "-v", "quiet", "-print_format", "json", "-show_format", "-show_streams",
                file.getAbsolutePath());
        try {
            if (out == null || out.trim().isEmpty()) return new Info(file, false);
            JSONObject json = new JSONObject(out);
            JSONObject format = json.optJSONObject("format");
            if (format == null) return new Info(file, false);
            Info info = new Info(file, true);
            info.formatName = format.optString("format_name", "");
            info.durationMs = Math.round(format.optDouble("duration", 0) * 1000);
            info.bitRate = format.optLong("bit_rate", 0);
            readTags(format.optJSONObject("tags"), info.tags);
            JSONArray streams = json.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                JSONObject s = streams.getJSONObject(i);
                String type = s.optString("codec_type");
                Track t = new Track();
                t.codec = s.optString("codec_name");
                t.audio = "audio".equals(type);
                t.video = "video".equals(type);
                if (!t.audio && !t.video) continue;
                JSONObject disposition = s.optJSONObject("disposition");
                t.picture = disposition != null && disposition.optInt("attached_pic") == 1;
                t.mime = codecMime(t.codec, t.audio);
                t.sampleRate = s.optInt("sample_rate", 0);
                t.channels = s.optInt("channels", 0);
                t.width = s.optInt("width", 0);
                t.height = s.optInt("height", 0);
                t.bitRate = s.optLong("bit_rate", 0);
                t.durationUs = Math.round(s.optDouble("duration", format.optDouble("duration", 0)) * 1_000_000);
                String rate = s.optString("avg_frame_rate", "0/0");
                String[] r = rate.split("/");
                if (r.length == 2 && !"0".equals(r[1])) t.frameRate = Float.parseFloat(r[0]) / Float.parseFloat(r[1]);
                JSONObject streamTags = s.optJSONObject("tags");
                if (streamTags != null && streamTags.has("rotate")) t.rotation = streamTags.optInt("rotate");
                if (t.audio && info.tags.isEmpty()) readTags(streamTags, info.tags);
                info.tracks.add(t);
            }
            if (info.tracks.isEmpty() && info.durationMs == 0) return new Info(file, false);
            return info;
        } catch (Exception e) {
            return new Info(file, false);
        }
    }

    private static void readTags(JSONObject tags, Map<String, String> into) {
        if (tags == null) return;
        for (Iterator<String> it = tags.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k.toLowerCase(Locale.ROOT), tags.optString(k));
        }
    }

    private static String codecMime(String codec, boolean audio) {
        switch (codec) {
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/mp4a-latm";
            case "flac": return "audio/flac";
            case "vorbis": return "audio/vorbis";
            case "opus": return "audio/opus";
            case "amr_nb": return "audio/3gpp";
            case "amr_wb": return "audio/amr-wb";
            case "ac3": return "audio/ac3";
            case "eac3": return "audio/eac3";
            case "alac": return "audio/alac";
            case "mp2": return "audio/mpeg-L2";
            case "h264": return "video/avc";
            case "hevc": return "video/hevc";
            case "mpeg4": return "video/mp4v-es";
            case "h263": return "video/3gpp";
            case "vp8": return "video/x-vnd.on2.vp8";
            case "vp9": return "video/x-vnd.on2.vp9";
            case "av1": return "video/av01";
            case "mjpeg": return "image/jpeg";
            case "png": return "image/png";
            default:
                if (codec.startsWith("pcm_")) return "audio/raw";
                return (audio ? "audio/" : "video/") + codec;
        }
    }

    /** MIME type of a file name's extension, null when unknown. */
    public static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return MIME.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    public static final Map<String, String> MIME = new HashMap<>();

    static {
        String[] pairs = {
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav",
                "flac", "audio/flac", "ogg", "audio/ogg", "oga", "audio/ogg", "opus", "audio/ogg",
                "amr", "audio/amr", "awb", "audio/amr-wb", "wma", "audio/x-ms-wma", "mid", "audio/midi",
                "midi", "audio/midi", "ac3", "audio/ac3", "aiff", "audio/x-aiff", "aif", "audio/x-aiff",
                "mka", "audio/x-matroska", "m4b", "audio/mp4", "3ga", "audio/3gpp", "mp2", "audio/mpeg",
                "mp4", "video/mp4", "m4v", "video/mp4", "mkv", "video/x-matroska", "webm", "video/webm",
                "3gp", "video/3gpp", "3gpp", "video/3gpp", "avi", "video/avi", "mov", "video/quicktime",
                "flv", "video/x-flv", "ts", "video/mp2ts", "mpg", "video/mpeg", "mpeg", "video/mpeg",
                "wmv", "video/x-ms-wmv", "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png",
                "gif", "image/gif", "webp", "image/webp", "bmp", "image/bmp", "txt", "text/plain",
                "lrc", "text/plain", "srt", "application/x-subrip", "pdf", "application/pdf",
                "zip", "application/zip", "json", "application/json", "xml", "text/xml",
                "vcf", "text/x-vcard", "m3u", "audio/x-mpegurl"};
        for (int i = 0; i < pairs.length; i += 2) MIME.put(pairs[i], pairs[i + 1]);
    }

    /** Runs a program, returns its standard output (null if it could not start or timed out). */
    public static String exec(int timeoutSeconds, String... command) {
        byte[] out = execBytes(timeoutSeconds, command);
        return out == null ? null : new String(out, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static byte[] execBytes(int timeoutSeconds, String... command) {
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            pb.redirectErrorStream(false);
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process p = pb.start();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            }
            if (!p.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return null;
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
