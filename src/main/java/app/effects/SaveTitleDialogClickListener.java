/*
 * Handles the save dialog's button. It hides the keyboard, reloads the WAV preference, and refills
 * an emptied name field from the stored fileName. It then saves the field's text as the new
 * fileName and, 150 ms later, starts the progress step through ShowProgressRunnable.
 */
package app.effects;

import app.text.StringHelper;

import android.content.DialogInterface;
import android.os.Handler;

import app.util.AppPreferences;
import app.util.MediaUtils;

import com.welronor.bravevel.mixing.MixingActivity;

public final class SaveTitleDialogClickListener implements DialogInterface.OnClickListener {
    public final MixingActivity activity;

    public SaveTitleDialogClickListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        MixingActivity mixingActivity = this.activity;
        MediaUtils.hideKeyboard(mixingActivity, mixingActivity.fileNameEditText);
        mixingActivity.wavEnabled = AppPreferences.getInstance(mixingActivity).isWavEnabled();
        // Refilling an empty field first means the assignment below keeps the old name instead of
        // storing an empty one.
        if(StringHelper.isTextEqual(mixingActivity.fileNameEditText, "")) {
            mixingActivity.fileNameEditText.setText(StringHelper.newBuilder("").append(mixingActivity.fileName).toString());
        }
        mixingActivity.fileNameEditText.setError(null);
        mixingActivity.fileName = String.valueOf(mixingActivity.fileNameEditText.getText());
        new Handler().postDelayed(new ShowProgressRunnable(mixingActivity), 150L);
    }
}
