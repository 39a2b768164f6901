/*
 * Runs the reverse action when its button is clicked. After a storage-space check it prepares the
 * file-name field and the player, then builds an ffmpeg-style argument list with the areverse
 * audio filter and passes it to the shared HitroExecution instance. The output path is stored in
 * the activity's outputPath before processing starts. Inputs in 3gpp, 3gp or AMR form are written
 * as 16-bit PCM WAV. Every other input keeps its own extension and is re-encoded at the
 * MediaLibrary sample rate and bitrate.
 */
package app.reverse;

import android.view.View;

import com.welronor.bravevel.reverse.AudioReverse;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;
import app.text.StringHelper;

import java.util.Locale;

public final class ReverseClickListener implements View.OnClickListener {
    public final AudioReverse reverse;

    public ReverseClickListener(AudioReverse reverse) {
        super();
        this.reverse = reverse;
    }

    @Override
    public final void onClick(View v) {
        AudioReverse activity = reverse;

        MediaUtils.disableViewAndRun(activity.reverseButton, activity);
        // Stops before any conversion when checkStorageSpace reports a failure.
        if (!MediaUtils.checkStorageSpace(activity, 200L, false)) {
            return;
        }

        MediaUtils.hideKeyboard(activity, activity.fileNameEditText);
        // A playing preview is paused by simulating a press of its play button, so playback does
        // not keep running while the conversion runs.
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.playButton.performClick();
        }
        // An empty name falls back to the default, so the output path built below never gets an
        // empty base name.
        if (StringHelper.isTextEqual(activity.fileNameEditText, "")) {
            activity.fileNameEditText.setText(activity.defaultFileName);
        }
        activity.fileNameEditText.setError(null);


        try {
            // The result of this format check is not used.
            switch ("gf".toUpperCase(Locale.US)) {
                case "M4A":
                case "M4P":
                case "MP3":
                case "MP4":
                case "OGG":
                case "FLAC":
                case "WAV":
                case "WMA":
                case "MPGA":
                default:
                    break;
            }
        } catch (Throwable e) {

        }

        String inputFileExt = MediaUtils.getFileExtension(activity.song.getPath());

        // The comparisons ignore case, so an input ending in .AMR or .3GP also takes the WAV
        // branch.
        if (!inputFileExt.equalsIgnoreCase("3gpp") && !inputFileExt.equalsIgnoreCase("3gp") && !inputFileExt.equalsIgnoreCase("amr")) {
            activity.outputPath = MediaUtils.getOutputFilePath(String.valueOf(activity.fileNameEditText.getText()),
                    activity.song.getExtension(), "音频倒放");
            HitroExecution.getInstance().process(new String[]{"-i",
                    activity.song.getPath(),
                    "-map_metadata",
                    "-1",
                    "-af",
                    "areverse",
                    "-vn",
                    "-ar",
                    MediaLibrary.sampleRate,
                    "-b:a",
                    MediaLibrary.outputBitrate,
                    "-y",
                    activity.outputPath}, activity, activity, activity.song.getDuration(), true, true);
        } else {
            activity.outputPath = StringHelper.formatEditText(activity.fileNameEditText, "wav", "音频倒放");
            HitroExecution.getInstance().process(new String[]{
                    "-i",
                    activity.song.getPath(),
                    "-map_metadata",
                    "-1",
                    "-vn",
                    "-af",
                    "areverse",
                    "-vn",
                    "-acodec",
                    "pcm_s16le",
                    "-y",
                    activity.outputPath
            }, activity, activity, activity.song.getDuration(), true, true);
        }
    }


}
