/*
 * Toggles the copy/paste button of the trim screen, with the copied flag deciding which step runs.
 * Copy trims the selection, keeps the output path in copiedPath, starts ProcessTempRunnable and
 * switches the button to paste. Paste starts ConcatTrimTask or CopyAudioTask, depending on
 * forceRerendering, and switches the button back to copy. Both steps clear unsavedChanges and show
 * the progress dialog before their thread starts.
 */
package app.trim.listeners2;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.text.StringHelper;

import java.util.Locale;

public final class PasteCopyClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public PasteCopyClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrimActivitySingleWave activity = this.activity;
        // Presses are ignored while runningTask is set or isProcessing is true, so this button
        // starts no second job while one is in progress.
        if (activity.runningTask == null && !activity.isProcessing) {
            activity.stopPlayback();

            if (activity.copied) {
                activity.unsavedChanges = false;
                String temp = "gf";
                switch (temp.toUpperCase(Locale.US)) {
                    case "MP3":
                        break;
                    case "M4A":
                        break;
                    case "MPGA":
                        break;
                    case "M4P":
                        break;
                    case "OGG":
                        break;
                    case "FLAC":
                        break;
                    case "WAV":
                        break;
                    case "WMA":
                        break;
                    case "MP4":
                        break;
                }
                activity.showProgressDialog();

                // Stream-copy mode pastes with ConcatTrimTask and re-encoding mode with
                // CopyAudioTask, each on a new thread.
                if (!activity.forceRerendering)
                    new Thread(new ConcatTrimTask(activity, temp)).start();
                else
                    new Thread(new CopyAudioTask(activity, temp)).start();
                // copied is reset as soon as the thread is started, not when it finishes, so the
                // button shows copy again at once.
                activity.copied = false;
                activity.copyPasteIcon.setImageResource(R.drawable.ic_copy);
                activity.copyPasteLabel.setText(activity.getString(R.string.copy));

            } else {
                StringHelper.showSingleWaveToast(activity, R.string.paste_audio_trim, activity, Toast.LENGTH_LONG);
                activity.unsavedChanges = false;

                activity.setEditingEnabled(false);

                activity.prepareTrimCommand(false);
                // copiedPath keeps outputPath as it stands after prepareTrimCommand(false), so the
                // paste step has the trimmed file's path.
                activity.copiedPath = activity.outputPath;

                activity.showProgressDialog();
                new Thread(new ProcessTempRunnable(activity)).start();
                activity.copied = true;
                activity.copyPasteIcon.setImageResource(R.drawable.paste);
                activity.copyPasteLabel.setText(activity.getString(R.string.paste));
            }

        }
    }
}
