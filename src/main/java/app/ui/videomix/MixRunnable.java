/*
 * Combines the mixing screen's video with a chosen song into a new output file through ffmpeg,
 * taking the picture from the video and the sound from the song. It readies the screen, removes
 * the previous output, then picks stream copying or re-encoding by the video's file extension,
 * recording the new output and song paths on the activity.
 */
package app.ui.videomix;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.video_mixing.VideoMixing;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public final class MixRunnable implements Runnable {
    public final VideoMixing mixing;
    public final Song song;

    public MixRunnable(VideoMixing mixing, Song song) {
        this.mixing = mixing;
        this.song = song;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoMixing activity = this.mixing;
        Song song = this.song;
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

        // Visibility 0 is View.VISIBLE, so the reset button appears as soon as a mix starts, and
        // playback is paused before ffmpeg runs.
        activity.resetButton.setVisibility(0);
        activity.pausePlayback();

        // Removing the previous output keeps each new mix from leaving an old file behind; a null
        // outputPath makes new File throw, which the catch absorbs.
        try {
            (new File(activity.outputPath)).delete();
        } catch (Throwable e) {
            boolean loading = MediaUtils.isLoading;
        }

        String extension = MediaUtils.getFileExtension(activity.videoPath);
        // Nothing is started once the activity is finishing or destroyed, even though the old
        // output has already been deleted by then.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // 3gp video cannot be stream-copied into the output, so it is re-encoded to mp4
            if (!extension.equalsIgnoreCase("3gp") && !extension.equalsIgnoreCase("3gpp")) {
                // Because the video stream is copied, the output is named with the video's own
                // extension so the container can hold it.
                activity.outputPath = MediaUtils.getOutputFilePath(activity.outputName, MediaUtils.getFileExtension(activity.videoPath), "音视混流");
                activity.songPath = song.getPath();
                // -map 0:v:0 and 1:a:0 take the first video stream of the video and the first
                // audio stream of the song, and -shortest ends the file with the shorter input.
                // With no audio codec given, ffmpeg encodes the audio to the container's default.
                HitroExecution.getInstance().process(new String[]{"-i", activity.videoPath, "-i", activity.songPath, "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-y", activity.outputPath}, activity, activity, activity.videoDuration, true, true);
            } else {
                // An extension such as 3GP matches in any case, so the output is named with mp4
                // and ffmpeg picks the video encoder for that container.
                activity.outputPath = MediaUtils.getOutputFilePath(activity.outputName, "mp4", "音视混流");
                activity.songPath = song.getPath();
                HitroExecution.getInstance().process(new String[]{"-i", activity.videoPath, "-i", activity.songPath, "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-y", activity.outputPath}, activity, activity, activity.videoDuration, true, true);
            }
        }
    }
}
