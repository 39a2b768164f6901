/*
 * Runs off the main thread to extract the video's audio track into a temporary file with ffmpeg,
 * stores that path on the activity, then switches to the UI thread to open the trim screen for it.
 * The save button starts it when no extracted audio exists yet.
 */
package app.ui.videomix;

import com.welronor.bravevel.video_mixing.VideoMixing;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

import java.util.Locale;
import java.util.Objects;

public final class ExtractAudioRunnable implements Runnable {
    public final VideoMixing mixing;

    public ExtractAudioRunnable(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoMixing activity = this.mixing;
        Objects.requireNonNull(activity);
        try {
            String format = "gf".toUpperCase(Locale.US);
            String formatName;
            switch (format.hashCode()) {
                case 75674:
                    formatName = "M4A";
                    format.equals(formatName);
                    break;
                case 75689:
                    formatName = "M4P";
                    format.equals(formatName);
                    break;
                case 76528:
                    formatName = "MP3";
                    format.equals(formatName);
                    break;
                case 76529:
                    formatName = "MP4";
                    format.equals(formatName);
                    break;
                case 78191:
                    formatName = "OGG";
                    format.equals(formatName);
                    break;
                case 85708:
                    formatName = "WAV";
                    format.equals(formatName);
                    break;
                case 86059:
                    formatName = "WMA";
                    format.equals(formatName);
                    break;
                case 2160488:
                    formatName = "FLAC";
                    format.equals(formatName);
                    break;
                case 2373053:
                    formatName = "MPGA";
                    format.equals(formatName);
                    break;
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }

        // The "mp3_noCopy" setting (any case) skips stream copying: audio is re-encoded into a
        // .wav temp file, with ffmpeg choosing the codec from the extension. Any other setting
        // copies the audio stream unchanged into a file named with audioExtension, so that
        // extension must suit the source codec.
        if (activity.audioExtension.equalsIgnoreCase("mp3_noCopy")) {
            String tempPath = MediaUtils.getTempOutputPath("Temp", "wav");
            // The path is stored before ffmpeg runs so that OpenTrimRunnable can pass it to the
            // trim screen.
            activity.extractedAudioPath = tempPath;
            // -vn drops the video stream and -y overwrites an earlier temp file of the same name;
            // progress reports go to a listener that ignores them.
            HitroExecution.getInstance().process_temp(new String[]{"-i", activity.videoPath, "-metadata", "artist=Sample Artist", "-vn", "-y", tempPath}, activity, SilentProgressListener.instance, "");
        } else {
            String tempPath = MediaUtils.getTempOutputPath("Temp", activity.audioExtension);
            activity.extractedAudioPath = tempPath;
            HitroExecution.getInstance().process_temp(new String[]{"-i", activity.videoPath, "-metadata", "artist=Sample Artist", "-vn", "-acodec", "copy", "-y", tempPath}, activity, NoOpProgressListener.instance, "");
        }

        // Dismissing the loading dialog and starting an activity are UI work, so they go through
        // runOnUiThread, and only while the activity is still alive.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new OpenTrimRunnable(activity));
        }
    }
}
