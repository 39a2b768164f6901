/*
 * Writes the audio outside the selection to up to two temp files: the part before trimStart and
 * the part from trimEnd to the end. Each FFmpeg run drops the source metadata with -map_metadata
 * -1 and sets a fixed artist tag. With no copy codec given, the audio is encoded for the output
 * extension. An edge is skipped when the selection touches it.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

public final class MetadataTrimTask implements Runnable {
    public final TrimActivityDoubleWave activity;
    public final HitroExecution hitroExecution;

    public MetadataTrimTask(TrimActivityDoubleWave activity, HitroExecution hitroExecution) {
        this.activity = activity;
        this.hitroExecution = hitroExecution;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave a = this.activity;
        HitroExecution execution = this.hitroExecution;
        if (a.trimStart != 0L) {
            String artist = "artist=Example Artist";
            String input = a.songList.get(a.currentIndex).getPath();
            String meta = "-map_metadata";
            String outTemp = MediaUtils.getTempOutputPath("temp1", a.songList.get(a.currentIndex).getExtension());
            execution.process_temp(
                new String[]{"-i", input, meta, "-1", "-metadata", artist,
                    "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(a.trimStart),
                    "-vn", "-y", a.tempFirstPath = outTemp},
                a.getApplicationContext(),
                ProgressIgnoreB.INSTANCE, "");
        }
        // Example: duration 60000 with trimStart 0 and trimEnd 45000 skips the first run and
        // writes from 45 s to the end into temp2.
        if (a.trimEnd != a.duration) {
            String artist = "artist=Example Artist";
            String input = a.songList.get(a.currentIndex).getPath();
            String meta = "-map_metadata";
            String outTemp2 = MediaUtils.getTempOutputPath("temp2", a.songList.get(a.currentIndex).getExtension());
            execution.process_temp(
                new String[]{"-ss", MediaUtils.formatTimeWithMillis(a.trimEnd), "-i", input, meta, "-1",
                    "-metadata", artist, "-vn", "-y", a.tempSecondPath = outTemp2},
                a.getApplicationContext(),
                FfmpegProgressNoOpC.instance, "");
        }
    }
}
