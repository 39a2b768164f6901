/*
 * Cuts the current edit-history track into two temporary audio files with FFmpeg: one from 0 to
 * the selection start, and one from the selection end to the end of the track. Each cut runs only
 * when that part is non-empty, and the chosen output path is stored on the activity as it is
 * built. Video streams are dropped and existing files are overwritten.
 */
package app.trim.listeners2;

import app.trim.listeners.SilentTempProgressC;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class ExtractTempAudioRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public final HitroExecution ffmpeg;

    public ExtractTempAudioRunnable(TrimActivitySingleWave activity, HitroExecution ffmpeg) {
        this.activity = activity;
        this.ffmpeg = ffmpeg;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity2 = activity;
        HitroExecution ffmpeg2 = ffmpeg;
        // Part before the selection
        if (activity2.startTime != 0L){
            // Skipped when the selection starts at 0, and firstPartPath then keeps its earlier
            // value; "-t" limits the copy to startTime, so the output covers 0 up to the start
            // marker.
            ffmpeg2.process_temp(new String[]{"-i",activity2.editHistory.get(activity2.currentIndex).song.getPath(),"-ss","0","-t", MediaUtils.formatTimeWithMillis(activity2.startTime),"-vn","-y",activity2.firstPartPath = MediaUtils.getTempOutputPath("temp1", MediaLibrary.outputFormat)}, activity2.getApplicationContext(), SilentTempProgressListener.INSTANCE,"");
        }
        // Part after the selection
        if (activity2.endTime != activity2.duration){
            // With no "-t", this runs from endTime to the end of the input; "-ss" is placed before
            // "-i", so the seek applies to the input.
            ffmpeg2.process_temp(new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity2.endTime),"-i",activity2.editHistory.get(activity2.currentIndex).song.getPath(),"-vn","-y",activity2.secondPartPath = MediaUtils.getTempOutputPath("temp2", MediaLibrary.outputFormat)}, activity2.getApplicationContext(), SilentTempProgressC.INSTANCE,"");
        }
    }
}
