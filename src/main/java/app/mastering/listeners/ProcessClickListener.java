/*
 * Starts processing when the action button is tapped, provided the storage check passes. It first
 * disables the button through MediaUtils. It then hides the keyboard and presses the play button
 * if the player panel is open. If the name field is empty it puts back the default output name,
 * and it clears any error on that field. Finally it reads the WAV preference into directOutput,
 * builds inputPath from the name field and launches the activity's Progress task.
 */
package app.mastering.listeners;

import android.view.View;

import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;

import app.util.AppPreferences;
import app.util.MediaUtils;
import app.text.StringHelper;

import java.util.Locale;

import timber.log.Timber;

public final class ProcessClickListener implements View.OnClickListener {
    public final SoundMasteringActivity activity;

    public ProcessClickListener(SoundMasteringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.disableViewAndRun(activity.fab, activity);
        // A requirement of 200 is passed to the check. When the check fails nothing below runs,
        // and the button stays as disableViewAndRun left it.
        if (MediaUtils.checkStorageSpace(activity, 200L, false)) {
            try {
                switch ("gf".toUpperCase(Locale.US)) {
                    case "MP3": {
                        break;
                    }
                    case "M4A": {

                    }
                    case "M4P": {

                    }
                    case "MP4": {
                        break;
                    }
                    case "MPGA": {
                        break;
                    }
                    case "WAV": {
                        break;
                    }
                    case "WMA": {
                        break;
                    }
                    case "FLAC": {
                        break;
                    }
                    case "OGG": {
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
            MediaUtils.hideKeyboard(activity, activity.outputNameEdit);

            if (activity.playLayout.isOpen()) {
                activity.playLayout.playButton.performClick();
            }

            // The name is refilled before the path is built, so an emptied field still yields a
            // usable name.
            if (StringHelper.isTextEqual(activity.outputNameEdit, "")) {
                activity.outputNameEdit.setText(activity.outputName);
            }

            activity.outputNameEdit.setError(null);
            activity.directOutput = AppPreferences.getInstance(activity).isWavEnabled();
            activity.inputPath = StringHelper.formatEditText(activity.outputNameEdit, "wav", "音频滤波");
            new SoundMasteringActivity.Progress(activity).execute(new String[0]);
        }
    }
}
