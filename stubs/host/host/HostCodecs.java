package host;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the phone's media codecs as MediaCodecList lists them (Robolectric's
 * ShadowMediaCodecList holds none by itself): the host's audio codecs are Debian's ffmpeg's.
 * Each audio decoder and encoder that `ffmpeg -codecs` lists for a codec with an Android MIME type
 * becomes one codec of the list, named as a phone names its codecs ("ffmpeg.mp3float.decoder",
 * "ffmpeg.libmp3lame.encoder") and supporting that type.
 */
public final class HostCodecs {

    /** ffmpeg's codec id -> the MIME type Android's MediaFormat gives that codec. */
    static final Map<String, String> MIME = new LinkedHashMap<>();

    static {
        MIME.put("mp3", MediaFormat.MIMETYPE_AUDIO_MPEG);
        MIME.put("mp1", "audio/mpeg-L1");
        MIME.put("mp2", "audio/mpeg-L2");
        MIME.put("aac", MediaFormat.MIMETYPE_AUDIO_AAC);
        MIME.put("amr_nb", MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        MIME.put("amr_wb", MediaFormat.MIMETYPE_AUDIO_AMR_WB);
        MIME.put("vorbis", MediaFormat.MIMETYPE_AUDIO_VORBIS);
        MIME.put("opus", MediaFormat.MIMETYPE_AUDIO_OPUS);
        MIME.put("flac", MediaFormat.MIMETYPE_AUDIO_FLAC);
        MIME.put("alac", "audio/alac");
        MIME.put("pcm_alaw", MediaFormat.MIMETYPE_AUDIO_G711_ALAW);
        MIME.put("pcm_mulaw", MediaFormat.MIMETYPE_AUDIO_G711_MLAW);
        MIME.put("pcm_s16le", MediaFormat.MIMETYPE_AUDIO_RAW);
        MIME.put("gsm", MediaFormat.MIMETYPE_AUDIO_MSGSM);
        MIME.put("qcelp", MediaFormat.MIMETYPE_AUDIO_QCELP);
        MIME.put("ac3", MediaFormat.MIMETYPE_AUDIO_AC3);
        MIME.put("eac3", MediaFormat.MIMETYPE_AUDIO_EAC3);
        MIME.put("dts", "audio/vnd.dts");
        MIME.put("truehd", "audio/true-hd");
    }

    // " DEAIL. mp3   MP3 (MPEG audio layer 3) (decoders: mp3float mp3 ) (encoders: libmp3lame libshine )"
    private static final Pattern LINE = Pattern.compile("^ ([D.])([E.])A... (\\S+)\\s+(.*)$");

    private HostCodecs() {
    }

    /** Registers the codecs; the list is Robolectric's, emptied again after each test. */
    public static void install() {
        for (MediaCodecInfo info : codecs(ffmpegCodecs())) {
            ShadowMediaCodecList.addCodec(info);
        }
    }

    static List<String> ffmpegCodecs() {
        List<String> lines = new ArrayList<>();
        try {
            ProcessBuilder pb = new ProcessBuilder("ffmpeg", "-hide_banner", "-codecs");
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process p = pb.start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) lines.add(line);
            }
            p.waitFor();
        } catch (Exception e) {
            throw new IllegalStateException("ffmpeg -codecs failed", e);
        }
        return lines;
    }

    static List<MediaCodecInfo> codecs(List<String> lines) {
        List<MediaCodecInfo> out = new ArrayList<>();
        for (String line : lines) {
            Matcher m = LINE.matcher(line);
            if (!m.matches()) continue;
            String mime = MIME.get(m.group(3));
            if (mime == null) continue;
            if (m.group(1).equals("D")) {
                for (String name : names(m.group(4), "decoders", m.group(3))) out.add(codec(name, mime, false));
            }
            if (m.group(2).equals("E")) {
                for (String name : names(m.group(4), "encoders", m.group(3))) out.add(codec(name, mime, true));
            }
        }
        return out;
    }

    /** The decoders' or encoders' names in "(decoders: a b )", else the codec's own id. */
    static List<String> names(String description, String kind, String id) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\(" + kind + ": ([^)]*)\\)").matcher(description);
        if (m.find()) {
            for (String n : m.group(1).trim().split("\\s+")) names.add(n);
        } else {
            names.add(id);
        }
        return names;
    }

    static MediaCodecInfo codec(String name, String mime, boolean encoder) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(encoder).build();
        return MediaCodecInfoBuilder.newBuilder().setName("ffmpeg." + name + (encoder ? ".encoder" : ".decoder"))
                .setIsEncoder(encoder).setIsSoftwareOnly(true).setCapabilities(caps).build();
    }
}
