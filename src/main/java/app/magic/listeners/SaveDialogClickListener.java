/*
 * On the save dialog's click, it hides the keyboard and fills an empty title with defaultTitle. It
 * then clears the title error, reads the WAV preference, builds outputFileName from the title and
 * starts MagicActivity.Progress.
 */
package app.magic.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.magic.MagicActivity;

import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    public final MagicActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MagicActivity activity = this.activity;
        MediaUtils.hideKeyboard(activity, activity.titleEditText);
        if (StringHelper.isTextEqual(activity.titleEditText, "")) {
            activity.titleEditText.setText(activity.defaultTitle);
        }
        activity.titleEditText.setError((CharSequence) null);
        activity.wavOutput = AppPreferences.getInstance(activity).isWavEnabled();
        // The name is built after the default title has been substituted, so an emptied field
        // yields a name from defaultTitle.
        activity.outputFileName = StringHelper.formatEditText(activity.titleEditText, "wav", "场景音效");
        // Progress starts only after wavOutput and outputFileName are assigned, so those
        // assignments must stay above this call.
        new MagicActivity.Progress(activity).execute();
    }

    public SaveDialogClickListener(MagicActivity activity) {
        this.activity = activity;
    }
}
