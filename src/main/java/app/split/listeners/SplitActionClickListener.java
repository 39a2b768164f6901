/*
 * Starts the split when the action button is pressed. It pauses playback, checks the split time
 * and free space, fixes the two output names and paths, and builds two FFmpeg commands. One runs
 * at once through HitroExecution.process with the activity as listener. The other is stored in
 * pendingCommand, which TempProcessRunnable later passes to process_temp. Whether the split lies
 * before or after the song's midpoint decides which part runs first.
 */
package app.split.listeners;

import android.view.View;
import android.widget.Toast;

import app.text.StringHelper;
import app.util.MediaUtils;

import com.welronor.bravevel.split.AudioSplit;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.util.Locale;

import timber.log.Timber;

public final class SplitActionClickListener
        implements View.OnClickListener {
    public final AudioSplit split;

    public SplitActionClickListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onClick(View view) {
        AudioSplit audioSplit = this.split;
        MediaUtils.disableViewAndRun(audioSplit.actionButton, audioSplit);
        StringBuilder sb = new StringBuilder();
        sb.append("actionButton clicked");
        sb.append(audioSplit.splitTime);
        Object[] args = new Object[0];
        Timber.d(sb.toString(), args);
        MediaUtils.hideKeyboard(audioSplit, audioSplit.firstNameEdit);
        MediaUtils.hideKeyboard(audioSplit, audioSplit.secondNameEdit);
        // While the player is playing, its own play button is clicked, reusing that button's
        // handler to change playback before files are written.
        if (audioSplit.playerView.isPlaying()) {
            audioSplit.playerView.playButton.performClick();
        }
        // A split at exactly 0 seconds would give an empty first part, so only a short toast
        // (length 0) is shown.
        if (audioSplit.splitTime == 0.0d) {
            Toast.makeText(audioSplit, audioSplit.getString(R.string.split_time_zero_msg), 0).show();
        } else if (MediaUtils.checkStorageSpace(audioSplit, 200, false)) {
            // Format lookup whose result is never used
            try {
                String upperCase = "gf".toUpperCase(Locale.US);
                switch (upperCase.hashCode()) {
                    case 75674:
                        upperCase.equals("M4A");
                        break;
                    case 75689:
                        upperCase.equals("M4P");
                        break;
                    case 76528:
                        upperCase.equals("MP3");
                        break;
                    case 76529:
                        upperCase.equals("MP4");
                        break;
                    case 78191:
                        upperCase.equals("OGG");
                        break;
                    case 85708:
                        upperCase.equals("WAV");
                        break;
                    case 86059:
                        upperCase.equals("WMA");
                        break;
                    case 2160488:
                        upperCase.equals("FLAC");
                        break;
                    case 2373053:
                        upperCase.equals("MPGA");
                        break;
                    default:
                        break;
                }
            } catch (Throwable ignored) {
            }
            // Durations are in milliseconds, so a 200000 ms song split at 50 s leaves remaining =
            // 150000. That is the length passed when the second part is the one produced.
            long duration = audioSplit.song.getDuration();
            double splitMillis = audioSplit.splitTime * 1000.0d;
            long remaining = (int) (duration - splitMillis);
            // Blank name fields fall back to the stored names before being read, so the paths are
            // built from those names rather than from empty text.
            if (StringHelper.isTextEqual(audioSplit.firstNameEdit, "")) {
                audioSplit.firstNameEdit.setText(audioSplit.firstName);
            }
            if (StringHelper.isTextEqual(audioSplit.secondNameEdit, "")) {
                audioSplit.secondNameEdit.setText(audioSplit.secondName);
            }
            audioSplit.firstNameEdit.setError(null);
            // The field text becomes the new stored name. MediaUtils then builds the output path
            // from that name, the source song's extension and a constant string shared by both
            // outputs.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(((Object) audioSplit.firstNameEdit.getText()));
            audioSplit.firstName = sb2.toString();
            audioSplit.firstOutputPath = MediaUtils.getOutputFilePath(audioSplit.firstName, audioSplit.song.getExtension(), "音频切割");
            String str = "音频切割";
            audioSplit.secondNameEdit.setError(null);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(((Object) audioSplit.secondNameEdit.getText()));
            audioSplit.secondName = sb3.toString();
            audioSplit.secondOutputPath = MediaUtils.getOutputFilePath(audioSplit.secondName, audioSplit.song.getExtension(), str);
            HitroExecution.getInstance();
            // The longer part is processed now; the other command is kept for later
            if (MediaUtils.isSupportedAudio(audioSplit.song.getPath())) {
                // Take a 200000 ms song split at 50 s: 100000 > 50000, so the second part (150 s)
                // runs now and the first part (0 to 50 s) waits. With a split at 120 s the test
                // fails, so the first part (120 s) runs now.
                if (duration / 2.0f > splitMillis) {
                    long splitPoint = (long) splitMillis;
                    // For the first part, "-ss 0 -t split" reads from the start for the split
                    // length, and "-y" overwrites an existing output file.
                    String[] deferredCommand = {"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", "0", "-t", MediaUtils.formatDuration(splitPoint), "-vn", "-acodec", "copy", "-y", audioSplit.firstOutputPath};
                    audioSplit.pendingCommand = deferredCommand;
                    // For the second part, "-ss split" with no -t reads to the end. The activity
                    // is passed for both listener arguments, and remaining is the length of this
                    // output.
                    HitroExecution.getInstance().process(new String[]{"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", MediaUtils.formatDuration(splitPoint), "-vn", "-acodec", "copy", "-y", audioSplit.secondOutputPath}, audioSplit, audioSplit, remaining, true, true);
                    return;
                }
                long splitPoint = (long) splitMillis;
                String[] deferredCommand = {"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", MediaUtils.formatDuration(splitPoint), "-vn", "-acodec", "copy", "-y", audioSplit.secondOutputPath};
                audioSplit.pendingCommand = deferredCommand;
                // Here the first part is produced now, so its length, splitPoint, is passed
                // instead of remaining.
                HitroExecution.getInstance().process(new String[]{"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", "0", "-t", MediaUtils.formatDuration(splitPoint), "-vn", "-acodec", "copy", "-y", audioSplit.firstOutputPath}, audioSplit, audioSplit, splitPoint, true, true);
                return;
            }
            // Files that are not supported audio follow the same ordering rule, with commands that
            // omit the copy codec.
            if (duration / 2.0f > splitMillis) {
                long splitPoint = (long) splitMillis;
                String[] deferredCommand = {"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", "0", "-t", MediaUtils.formatDuration(splitPoint), "-vn", "-y", audioSplit.firstOutputPath};
                audioSplit.pendingCommand = deferredCommand;
                HitroExecution.getInstance().process(new String[]{"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", MediaUtils.formatDuration(splitPoint), "-vn", "-y", audioSplit.secondOutputPath}, audioSplit, audioSplit, remaining, true, true);
                return;
            }
            long splitPoint = (long) splitMillis;
            String[] deferredCommand = {"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", MediaUtils.formatDuration(splitPoint), "-vn", "-y", audioSplit.secondOutputPath};
            audioSplit.pendingCommand = deferredCommand;
            HitroExecution.getInstance().process(new String[]{"-i", audioSplit.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-ss", "0", "-t", MediaUtils.formatDuration(splitPoint), "-vn", "-y", audioSplit.firstOutputPath}, audioSplit, audioSplit, splitPoint, true, true);
        }
    }
}
