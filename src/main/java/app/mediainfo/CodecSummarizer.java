/*
 * Condenses a collection of MediaCodecInfo objects into one SummaryItem per supported MIME type,
 * keeping only codecs that handle a given top-level class such as audio or video. Each item
 * carries a readable title, an optional description, and flags for whether any qualifying codec
 * decodes or encodes that type.
 */
package app.mediainfo;

import android.media.MediaCodecInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CodecSummarizer {

    /**
     * Returns items in HashMap iteration order, which is unspecified, so the result is not ordered
     * by title or type.
     */
    public List<SummaryItem> groupByMimeType(Collection<MediaCodecInfo> codecInfos, String mimeClass) {
        String title;
        HashMap<String, SummaryItem> summaries = new HashMap<>();

        // A codec qualifies if any one of its types has mimeClass as the part before the first
        // slash, compared ignoring case. A type without a slash has no class and never matches,
        // since equalsIgnoreCase returns false for null.
        for (MediaCodecInfo codecInfo : codecInfos) {
            String[] types = codecInfo.getSupportedTypes();
            boolean belongsToDesiredClass = false;
            for (String candidate : types) {
                String[] typeParts = candidate.split("/", 2);
                String typeClass = typeParts.length == 2 ? typeParts[0] : null;
                if (mimeClass.equalsIgnoreCase(typeClass)) {
                    belongsToDesiredClass = true;
                    break;
                }
            }

            if (belongsToDesiredClass) {
                // Once a codec qualifies, every one of its types is summarized, including types
                // whose class differs from mimeClass.
                for (String type : types) {
                    // Flags only ever switch on: an existing entry for the same exact type string
                    // gains encoder or decoder, so a type reported by one decoder and one encoder
                    // ends with both flags true.
                    if (summaries.containsKey(type)) {
                        SummaryItem item = summaries.get(type);
                        if (codecInfo.isEncoder()) {
                            item.encoder = true;
                        } else {
                            item.decoder = true;
                        }
                    } else {
                        String hint;
                        // Known types get fixed display names; audio/mp4a-latm has a title here
                        // but falls through to an empty hint below.
                        if ("audio/mpeg".equals(type)) {
                            title = "MPEG-1/MPEG-2 Audio";
                        } else if ("audio/raw".equals(type)) {
                            title = "RAW";
                        } else if ("audio/mp4a-latm".equals(type)) {
                            title = "MPEG-4 Audio (LATM)";
                        } else if ("audio/flac".equals(type)) {
                            title = "FLAC";
                        } else if ("audio/vorbis".equals(type)) {
                            title = "OGG Vorbis";
                        } else if ("audio/3gpp".equals(type)) {
                            title = "3GP";
                        } else if ("audio/3gpp2".equals(type)) {
                            title = "3G2";
                        } else if ("audio/amr-wb".equals(type)) {
                            title = "AMR-WB";
                        } else if ("audio/g711-alaw".equals(type)) {
                            title = "G.711 A-Law";
                        } else if ("audio/g711-mlaw".equals(type)) {
                            title = "G.711 u-Law";
                        } else if ("video/x-vnd.on2.vp8".equals(type)) {
                            title = "VP8";
                        } else if ("video/avc".equals(type)) {
                            title = "MPEG-4 AVC (H.264)";
                        } else if ("video/mp4v-es".equals(type)) {
                            title = "MPEG-4 Visual";
                        } else if ("video/3gpp".equals(type)) {
                            title = "3GP";
                        } else if ("video/quicktime".equals(type)) {
                            title = "QuickTime Movie";
                        } else {
                            // Unknown types use the upper-cased subtype, so audio/opus becomes
                            // OPUS, and a type with no slash is shown as is. Locale.ENGLISH keeps
                            // the case mapping independent of the device locale.
                            String[] parts = type.split("/", 2);
                            title = parts.length == 2 ? parts[1].toUpperCase(Locale.ENGLISH) : type;
                        }

                        if ("audio/mpeg".equals(type)) {
                            hint = "Lossy audio compression commonly referred as MP3";
                        } else if ("audio/raw".equals(type)) {
                            hint = "Uncompressed audio in raw form";
                        } else if ("audio/flac".equals(type)) {
                            hint = "Free Lossless Audio Codec";
                        } else if ("audio/vorbis".equals(type)) {
                            hint = "Patent free audio compression format";
                        } else if ("audio/3gpp".equals(type)) {
                            hint = "Audio container format designed for GSM-based phones";
                        } else if ("audio/3gpp2".equals(type)) {
                            hint = "Audio container format designed for CDMA-based phones";
                        } else if ("audio/amr-wb".equals(type)) {
                            hint = "Adaptive Multi-Rate Wideband - patented speech coding standard";
                        } else if ("audio/g711-alaw".equals(type)) {
                            hint = "Speech codec used in telephony in European countries.";
                        } else if ("audio/g711-mlaw".equals(type)) {
                            hint = "Speech codec used in telephony in North America.";
                        } else if ("video/x-vnd.on2.vp8".equals(type)) {
                            hint = "Open video compression format used in WebM container format";
                        } else if ("video/avc".equals(type)) {
                            hint = "Standard for video compression commonly used for the recording, compression and distribution of high definition video";
                        } else if ("video/3gpp".equals(type)) {
                            hint = "Video container format designed for GSM-based phones";
                        } else {
                            // Types without a fixed description get an empty hint, which the
                            // summary list hides.
                            hint = "";
                        }

                        // A new entry starts with exactly one flag set, taken from the codec that
                        // first reported the type.
                        SummaryItem item = new SummaryItem(title, hint, !codecInfo.isEncoder(), codecInfo.isEncoder());
                        summaries.put(type, item);
                    }
                }
            }

        }
        // Sized to the map, since each distinct type yields exactly one item.
        List<SummaryItem> items = new ArrayList<>(summaries.size());
        for(String key : summaries.keySet()) {
            items.add(summaries.get(key));
        }

        return items;
    }
}
