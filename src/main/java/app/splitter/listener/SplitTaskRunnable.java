/*
 * Starts the stereo split for the splitter's current song. After a guarded block that only logs on
 * failure, it shows a progress dialog and sends one ffmpeg-style argument list to HitroExecution,
 * which writes each channel to its own temporary file. The two output paths are worked out inline
 * and stored on the splitter, where the save, share and preview listeners read them later. If the
 * activity is finishing or destroyed, no dialog is shown and no command is sent.
 */
package app.splitter.listener;

import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;
import app.util2.DialogUtils;
import java.util.Locale;

import timber.log.Timber;

public final class SplitTaskRunnable implements Runnable {
    public final LR_Splitter splitter;

    public SplitTaskRunnable(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void run() {

        LR_Splitter lrSplitter = splitter;
        try {
            // Compares the format with known audio extensions; the result is not used
            String str = "gf";
            // Locale.US keeps upper-casing independent of the device locale; under a Turkish
            // locale, for example, "i" would not become "I".
            Locale locale = Locale.US;
            String upperCase = str.toUpperCase(locale);
            // Each hash match is confirmed with equals, because different strings can share a hash
            // code.
            int hashCode = upperCase.hashCode();
            if (hashCode != 75674) {
                if (hashCode != 75689) {
                    if (hashCode != 76528) {
                        if (hashCode != 76529) {
                            if (hashCode != 78191) {
                                if (hashCode != 85708) {
                                    if (hashCode != 86059) {
                                        if (hashCode != 2160488) {
                                            if (hashCode == 2373053 && upperCase.equals("MPGA")) {
                                            }
                                        } else if (upperCase.equals("FLAC")) {
                                        }
                                    } else if (upperCase.equals("WMA")) {
                                    }
                                } else if (upperCase.equals("WAV")) {
                                }
                            } else if (upperCase.equals("OGG")) {
                            }
                        } else if (upperCase.equals("MP4")) {
                        }
                    } else if (upperCase.equals("MP3")) {
                    }
                } else if (upperCase.equals("M4P")) {
                }
            } else if (upperCase.equals("M4A")) {
            }
        } catch (Throwable th) {
            Timber.e(th);
        }
        // Showing a dialog on a finishing or destroyed activity can throw, so the whole job is
        // skipped in that case.
        if (!splitter.isFinishing() && !splitter.isDestroyed()) {
            // The dialog is stored on the splitter, which also fills two argument slots of process
            // alongside the song duration. In the command, 0.0.0 maps the first audio channel. The
            // trailing ? on 0.0.1 makes the second mapping optional, so a mono input does not
            // fail. -map_metadata -1 drops the source tags and -vn drops video such as cover art.
            // Both paths use the song's extension, and they are assigned to the splitter as the
            // array is built, before process runs.
            splitter.progressDialog = DialogUtils.showProgressDialog(splitter, "");
            // Writes the first and the second channel of the input to separate files
            HitroExecution.getInstance().process(new String[]{"-i", splitter.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-vn", "-map_channel", "0.0.0",
                    splitter.firstOutputPath = MediaUtils.getTempOutputPath(lrSplitter.firstOutputName, splitter.song.getExtension()),
                    "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-vn", "-map_channel", "0.0.1?",
                    splitter.secondOutputPath = MediaUtils.getTempOutputPath(splitter.secondOutputName, splitter.song.getExtension())}, splitter, splitter, splitter.song.getDuration(), false, true);
        }
    }
}
