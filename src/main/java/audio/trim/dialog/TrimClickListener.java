/*
 * Handles the trim dialog's confirm button. When a callback is set, it is cast to MixingHolder to
 * reach the MixingAddSongSimple screen, whose open dialog is dismissed first. A selection covering
 * the whole track adds the song unchanged. Otherwise a copy of the song is pointed at a temporary
 * output file, and ffmpeg-style arguments that cut the range are handed to FFmpegWork. Without a
 * callback it only stops progress updates and dismisses this dialog.
 */
package audio.trim.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.pojo.Song;

import app.mixing.handlers.MixingHolder;

import app.util.MediaUtils;


import app.util2.DialogUtils;
import java.util.Locale;

public final class TrimClickListener implements View.OnClickListener {
    public final TrimPlayerDialog owner;

    public TrimClickListener(TrimPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.callback != null) {
            TrimPlayerDialog.TrimCallback callback = owner.callback;
            long start = owner.startPosition;
            long end = owner.endPosition;
            long duration = owner.duration;

            MixingAddSongSimple mixingAddSongSimple = ((MixingHolder) callback).mixing;
            DialogFragment baseDialog = mixingAddSongSimple.openDialog;
            if (baseDialog != null) {
                // dismissAllowingStateLoss is tried first because it tolerates already-saved
                // state. If it throws, plain dismiss is tried, and a second failure is ignored,
                // leaving openDialog set until the end of the callback branch.
                try {
                    baseDialog.dismissAllowingStateLoss();
                    mixingAddSongSimple.openDialog = null;
                } catch (Throwable t) {
                    try {
                        mixingAddSongSimple.openDialog.dismiss();
                        mixingAddSongSimple.openDialog = null;
                    } catch (Throwable e) {

                    }
                }
            }

            // onPrepared sets exactly start 0 and end equal to duration, so these values mean
            // neither handle was moved. No cut is needed, and the selected song is added as is
            // after any hint animation is cleared.
            if (start == 0L && end == duration) {
                if (mixingAddSongSimple.hintAnimation != null) {
                    mixingAddSongSimple.animatedView
                            .clearAnimation();
                }
                mixingAddSongSimple.addSong(mixingAddSongSimple.selectedSong);
            } else {
                // duplicate is stored as trimmedSong before its path changes, so the commands
                // below read the source path through it. Only afterwards is it repointed to the
                // output file.
                Song duplicate = MediaUtils.copySong(mixingAddSongSimple.selectedSong);
                String[] commands2;

                mixingAddSongSimple.trimmedSong = duplicate;
                int index = mixingAddSongSimple.songIndex;

                String extension = MediaUtils.getFileExtension(duplicate.getPath());

                try {
                    String format = "gf".toUpperCase(Locale.US);
                    switch (format) {
                        case "M4A":
                        case "M4P":
                        case "MP3":
                        case "MP4":
                        case "OGG":
                        case "WAV":
                        case "WMA":
                        case "FLAC":
                        case "MPGA":
                        default:
                            break;
                    }
                } catch (Throwable t) {

                }

                // For paths isSupportedAudio accepts, -acodec copy cuts without re-encoding; for
                // other paths ffmpeg chooses a codec for the output. Every variant drops video
                // streams with -vn, writes artist metadata and overwrites the output file with -y.
                String outputPath;
                if (MediaUtils.isSupportedAudio(duplicate.getPath())) {
                    // Starting at zero only a length is needed, so a selection ending at 30000 ms
                    // passes -t with formatTimeWithMillis(30000).
                    if (start == 0L) {
                        outputPath = MediaUtils.getTempOutputPath(String.valueOf(index), extension);
                        commands2 = new String[]{"-i", mixingAddSongSimple.trimmedSong.getPath(), "-metadata",
                                "artist=Studio Example", "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(end - start), "-vn", "-acodec",
                                "copy", "-y", outputPath};
                    } else if (end == duration) {
                        // When the end is kept, there is no -t: -ss placed before -i seeks the
                        // input, and ffmpeg reads to the end of the file.
                        outputPath = MediaUtils.getTempOutputPath(String.valueOf(index), extension);
                        commands2 = new String[]{"-ss", MediaUtils.formatTimeWithMillis(start), "-i",
                                mixingAddSongSimple.trimmedSong.getPath(), "-metadata", "artist=Studio Example", "-vn", "-acodec", "copy", "-y", outputPath};
                    } else {
                        // For a middle cut, -ss after -i applies as an output option and -t keeps
                        // end - start, so a 5000 to 20000 ms selection keeps 15000 ms.
                        outputPath = MediaUtils.getTempOutputPath(String.valueOf(index), extension);
                        commands2 = new String[]{"-i", mixingAddSongSimple.trimmedSong.getPath(), "-metadata", "artist=Studio Example", "-ss", MediaUtils.formatTimeWithMillis(start), "-t",
                                MediaUtils.formatTimeWithMillis(end - start), "-vn", "-acodec", "copy", "-y", outputPath};
                    }
                }else {
                    if (start == 0L) {
                        outputPath = MediaUtils.getTempOutputPath(String.valueOf(index), extension);
                        commands2 = new String[]{"-i", mixingAddSongSimple.trimmedSong.getPath(), "-metadata",
                                "artist=Studio Example", "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(end - start), "-vn", "-y", outputPath};
                    } else if (end == duration) {
                        outputPath = MediaUtils.getTempOutputPath(String.valueOf(index), extension);
                        commands2 = new String[]{"-ss", MediaUtils.formatTimeWithMillis(start), "-i",
                                mixingAddSongSimple.trimmedSong.getPath(), "-metadata", "artist=Studio Example", "-vn", "-y", outputPath};
                    } else {
                        outputPath = MediaUtils.getTempOutputPath(String.valueOf(index), extension);
                        commands2 = new String[]{"-i", mixingAddSongSimple.trimmedSong.getPath(), "-metadata", "artist=Studio Example", "-ss", MediaUtils.formatTimeWithMillis(start), "-t",
                                MediaUtils.formatTimeWithMillis(end - start), "-vn", "-y", outputPath};
                    }
                }

                duplicate.setPath(outputPath);

                // The command array is wrapped in an outer array because execute takes a list of
                // commands; here there is exactly one.
                new MixingAddSongSimple.FFmpegWork(mixingAddSongSimple).execute(new String[][]{commands2});
            }

            mixingAddSongSimple.openDialog = null;

        } else {
            // If no callback, just stop progress updates and dismiss dialog
            owner.stopProgressUpdates();

            if (owner.dialog != null) {
                DialogUtils.dismissDialog(owner.dialog);
            }
        }
    }
}
