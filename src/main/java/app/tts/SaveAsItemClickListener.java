/*
 * Stores the position of the chosen save-as entry in the activity, where SynthesisFinishRunnable
 * later uses it. For any entry but the first, it asks for the system write-settings permission if
 * that is missing.
 */
package app.tts;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.tts.TextToSpeechClass;

import app.util.MediaUtils;

public final class SaveAsItemClickListener implements AdapterView.OnItemClickListener {
    public final TextToSpeechClass activity;
    public final AutoCompleteTextView saveAsSpinner;

    public SaveAsItemClickListener(TextToSpeechClass activity, AutoCompleteTextView saveAsSpinner) {
        this.activity = activity;
        this.saveAsSpinner = saveAsSpinner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.saveAsIndex = position;
        // Position 0 needs no permission, and the check runs only on API 23 and above, where
        // Settings.System.canWrite exists.
        if (position != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                MediaUtils.showSettingsPermissionDialog(activity, saveAsSpinner);
            }
        }
    }
}
