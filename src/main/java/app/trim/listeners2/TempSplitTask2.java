/*
 * Runs up to two stream-copy ffmpeg cuts on the current song with the HitroExecution instance it
 * is given. It stores the resulting paths in firstPartPath and secondPartPath for later steps to
 * use.
 */
package app.trim.listeners2;

import timber.log.Timber;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

/**
 * Writes the parts outside the selection to temp files: temp1 before startTime and temp2
 * after endTime.
 */
public final class TempSplitTask2 implements Runnable {

    public final TrimActivitySingleWave activity;
    public final HitroExecution execution;

    public TempSplitTask2(TrimActivitySingleWave trimActivitySingleWave, HitroExecution hitroExecution) {
        this.activity = trimActivitySingleWave;
        this.execution = hitroExecution;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave trimActivitySingleWave = this.activity;

        HitroExecution hitroExecution = this.execution;
        // With startTime 0 there is nothing before the selection, so no temp1 is written and
        // firstPartPath keeps its old value.
        if (trimActivitySingleWave.startTime != 0) {
            Timber.d((trimActivitySingleWave.startTime) + " 1 ", new Object[0]);
            // -ss 0 -t startTime after -i keeps the head. The path is assigned to firstPartPath
            // inside the argument array.
            hitroExecution.process_temp(new String[]{"-i", trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath(), "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(trimActivitySingleWave.startTime), "-vn", "-acodec", "copy", "-y", trimActivitySingleWave.firstPartPath = MediaUtils.getTempOutputPath("temp1", trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getExtension())}, trimActivitySingleWave.getApplicationContext(), SilentProgressListenerTwo.INSTANCE, "");
        }
        // When endTime equals duration nothing follows the selection, so no temp2 is made.
        if (trimActivitySingleWave.endTime != trimActivitySingleWave.duration) {
            Timber.d((trimActivitySingleWave.endTime) + " 2", new Object[0]);
            // -ss before -i seeks the input to endTime, so temp2 holds the audio from endTime to
            // the end.
            hitroExecution.process_temp(new String[]{"-ss", MediaUtils.formatTimeWithMillis(trimActivitySingleWave.endTime), "-i", trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath(), "-vn", "-acodec", "copy", "-y", trimActivitySingleWave.secondPartPath = MediaUtils.getTempOutputPath("temp2", trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getExtension())}, trimActivitySingleWave.getApplicationContext(), FFmpegNoOpProgressListener.instance, "");
        }
    }
}
