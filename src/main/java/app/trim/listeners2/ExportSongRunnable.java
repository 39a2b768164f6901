/*
 * Cuts the current selection out of the current edit-history song into a temp file with FFmpeg. It
 * then hands a song pointed at that file to the UI thread and starts a follow-up task on a new
 * thread. forceRerendering chooses between stream copy and re-encoding. When re-encoding, a 3gp or
 * amr source is written in MediaLibrary.outputFormat. The activity's currentIndex, startTime,
 * endTime, duration and selectionDuration are read. Its ffmpegCommand and outputPath are written
 * for the later steps.
 */
package app.trim.listeners2;

import timber.log.Timber;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Locale;

public final class ExportSongRunnable implements Runnable {

    public final TrimActivitySingleWave activity;

    public ExportSongRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrimActivitySingleWave activity = this.activity;

        String extensionKey = "gf";

        String extension = "MPGA";

        // The looked-up format is not used further
        switch (extensionKey.toUpperCase(Locale.US)) {
            case "MP3":
                break;
            case "M4A":
                break;
            case "MPGA":
                break;
            case "M4P":
                break;
            case "OGG":
                break;
            case "FLAC":
                break;
            case "WAV":
                break;
            case "WMA":
                break;
            case "MP4":
                break;
        }

        // The same HitroExecution runs this command and is passed to whichever follow-up task
        // starts below.
        HitroExecution hitroExecution = HitroExecution.getInstance();

        switch (extensionKey.toUpperCase(Locale.US)) {
            case "MP3":
                extension = "MP3";
                break;
            case "M4A":
                extension = "M4A";
                break;
            case "MPGA":
                extension = "MPGA";
                break;
            case "M4P":
                extension = "M4P";
                break;
            case "OGG":
                extension = "OGG";
                break;
            case "FLAC":
                extension = "FLAC";
                break;
            case "WAV":
                extension = "WAV";
                break;
            case "WMA":
                extension = "WMA";
                break;
            case "MP4":
                extension = "MP4";
                break;
        }

        // counter is the one-based number of the current entry, so currentIndex 2 gives "3".
        // Together with the source extension it names the temp output file.
        String counter = String.valueOf(activity.currentIndex + 1);
        String originalExt = activity.editHistory.get(activity.currentIndex).song.getExtension();

        // Stream copy keeps the original codec and extension. The three branches differ only in
        // where -ss and -t go. When startTime is 0 the trim starts at 0. When the selection ends
        // at duration, -ss is placed before -i and no -t is given.
        if (!activity.forceRerendering) {
            // Each branch assigns activity.outputPath inside the array literal, so the path later
            // set on the new Song is the one given to FFmpeg. "-map_metadata -1" drops the source
            // tags before the single artist tag is added.
            if (activity.startTime == 0L) {
                activity.ffmpegCommand = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                        "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(activity.selectionDuration), "-vn",
                        "-acodec", "copy", "-y", activity.outputPath = MediaUtils.getTempOutputPath(counter, originalExt)};
            } else if (activity.endTime == activity.duration) {
                // With -ss before -i FFmpeg seeks the input, and with no -t it reads to the end of
                // the file, which is the selection end in this case.
                activity.ffmpegCommand = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.startTime), "-i",
                        activity.editHistory.get(activity.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                        "-vn", "-acodec", "copy", "-y", activity.outputPath = MediaUtils.getTempOutputPath(counter, originalExt)};
            } else {
                activity.ffmpegCommand = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                        "-ss", MediaUtils.formatTimeWithMillis(activity.startTime), "-t", MediaUtils.formatTimeWithMillis(activity.selectionDuration), "-vn",
                        "-acodec", "copy", "-y", activity.outputPath = MediaUtils.getTempOutputPath(counter, originalExt)};
            }
        } else {

            // Without -acodec FFmpeg picks the encoder from the output extension. The source
            // extension is therefore kept, except that 3gp and amr become
            // MediaLibrary.outputFormat.
            if (originalExt.equalsIgnoreCase("3gp") || originalExt.equalsIgnoreCase("amr")) {
                originalExt = MediaLibrary.outputFormat;
            }

            if (activity.startTime == 0L) {
                activity.ffmpegCommand = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                        "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(activity.selectionDuration), "-vn",

                        "-y", activity.outputPath = MediaUtils.getTempOutputPath(counter, originalExt)};
            } else if (activity.endTime == activity.duration) {
                activity.ffmpegCommand = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.startTime), "-i",
                        activity.editHistory.get(activity.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                        "-vn", "-y", activity.outputPath = MediaUtils.getTempOutputPath(counter, originalExt)};
            } else {
                activity.ffmpegCommand = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                        "-ss", MediaUtils.formatTimeWithMillis(activity.startTime), "-t", MediaUtils.formatTimeWithMillis(activity.selectionDuration), "-vn",

                        "-y", activity.outputPath = MediaUtils.getTempOutputPath(counter, originalExt)};
            }
        }
        // The command runs with the application context and a listener that drops progress
        // updates.
        hitroExecution.process_temp(activity.ffmpegCommand, activity.getApplicationContext(), ExportProgressIgnorer.instance, "");
        // The song from MediaUtils.copySong gets the temp path and that path's extension.
        // runOnUiThread then hands it to ApplySongRunnable on the UI thread.
        final Song tmpSong = MediaUtils.copySong(activity.editHistory.get(activity.currentIndex).song);
        tmpSong.setPath(activity.outputPath);
        tmpSong.setExtension(MediaUtils.getFileExtension(activity.outputPath));
        activity.runOnUiThread(new ApplySongRunnable(activity, tmpSong));
        Timber.d(activity.startTime + " " + activity.endTime, new Object[0]);
        // Stream copy continues with TempSplitTask2. Re-encoding continues with
        // ExtractTempAudioRunnable if the substituted format is still 3gp or amr, and with
        // TempSplitTask otherwise.
        if (!activity.forceRerendering)
            new Thread(new TempSplitTask2(activity, hitroExecution)).start();
        else {
            // The extension is re-read here because originalExt is only set inside the re-encoding
            // branch above.
            String currentExt = activity.editHistory.get(activity.currentIndex).song.getExtension();
            // The second check only matches if MediaLibrary.outputFormat itself is 3gp or amr.
            if (currentExt.equalsIgnoreCase("3gp") || currentExt.equalsIgnoreCase("amr")) {
                currentExt = MediaLibrary.outputFormat;
            }
            if (currentExt.equalsIgnoreCase("3gp") || currentExt.equalsIgnoreCase("amr")) {
                new Thread(new ExtractTempAudioRunnable(activity, hitroExecution)).start();
            } else {
                new Thread(new TempSplitTask(activity, hitroExecution)).start();
            }
        }

    }

}
