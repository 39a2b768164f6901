/*
 * Handles the save button: after a storage check it pauses playback, settles the output name field
 * and starts a ProEqualizer.Progress task. The name is filled in, cleared of errors and formatted
 * into equalizer.outputName before the task is created. The same empty-name handling is repeated
 * by FocusChangeListener, and EmptyFieldWatcher sets the error this code clears.
 */
package app.equalizer.listeners;

import android.view.View;

import app.util.MediaUtils;
import app.text.StringHelper;

import com.welronor.bravevel.equalizer.ProEqualizer;

import java.util.Locale;

import timber.log.Timber;

public final class ApplyClickListener implements View.OnClickListener {

    public final ProEqualizer equalizer;

    public ApplyClickListener(ProEqualizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onClick(View v) {
        // Runs before the storage check, so it happens on every click even when the check fails
        // and nothing is saved.
        MediaUtils.disableViewAndRun(equalizer.saveButton, equalizer);
        // Everything below runs only when this check returns true; otherwise the click ends here.
        if (MediaUtils.checkStorageSpace(equalizer, 200L, false)) {
            try {
                // Matches the format name against the known audio formats; the result is not used
                switch ("gf".toUpperCase(Locale.US)) {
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
            } catch (Throwable e) {
                Timber.d(StringHelper.joinWithThrowable("", e), new Object[0]);
            }
            MediaUtils.hideKeyboard(equalizer, equalizer.outputNameField);
            // Playback is stopped by simulating a tap on the play button, which toggles it while
            // playing.
            if (equalizer.playerView.isPlaying())
                equalizer.playerView.playButton.performClick();
            // An empty name is swapped for the default first, so formatEditText below reads the
            // default rather than an empty field.
            if (StringHelper.isTextEqual(equalizer.outputNameField, ""))
                equalizer.outputNameField.setText(equalizer.defaultOutputName);
            equalizer.outputNameField.setError(null);
            equalizer.outputName = StringHelper.formatEditText(equalizer.outputNameField, "wav", "均衡调节");
            // Started last, once outputName holds the formatted name.
            new ProEqualizer.Progress(equalizer).execute(new String[0]);
        }
    }
}
