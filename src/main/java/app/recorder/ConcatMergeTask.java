/*
 * Runs the ffmpeg concat step on the background thread started by StopClickListener, joining the
 * files named in the list file into one wav. It then posts ResetAndTrimTask to the UI thread to
 * open the trimmer on the result.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

import java.util.Objects;

public final class ConcatMergeTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public ConcatMergeTask(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        Objects.requireNonNull(audioRecorderActivityNew);
        HitroExecution instance = HitroExecution.getInstance();
        // Join the files from the concat list into a new wav file
        String[] strArr = {"-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(audioRecorderActivityNew), "-c", "copy", "-vn", "-metadata", "artist=Example Artist", "-y", audioRecorderActivityNew.previousRecordingPath = MediaUtils.getTempOutputPath(AudioRecorderActivityNew.recordingName, "wav")};
        // Here -safe 0 lets the concat demuxer accept absolute paths and -c copy joins without
        // re-encoding. The output path assigned inside the array also becomes
        // previousRecordingPath, so the merged file is the one trimmed next and merged on the next
        // stop.
        instance.process_temp(strArr, audioRecorderActivityNew.getApplicationContext(), SongFfmpegProgress.INSTANCE, "");
        audioRecorderActivityNew.runOnUiThread(new ResetAndTrimTask(audioRecorderActivityNew));
    }
}
