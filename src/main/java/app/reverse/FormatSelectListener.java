/*
 * Records which output option the user picked in the activity's selectedOption. For any option
 * other than the first, it asks for the system-settings write permission when the app does not
 * have it.
 */
package app.reverse;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.reverse.AudioReverse;

import app.util.MediaUtils;

public final class FormatSelectListener implements AdapterView.OnItemClickListener {
    public final AudioReverse reverse;
    public final AutoCompleteTextView textView;

    public FormatSelectListener(AudioReverse reverse, AutoCompleteTextView textView) {
        super();
        this.reverse = reverse;
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        AudioReverse activity = reverse;
        AutoCompleteTextView textView = this.textView;
        activity.selectedOption = position;
        // Position 0 never needs the permission. Below API 23 Settings.System.canWrite does not
        // exist, so no check is made there.
        if (position != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                MediaUtils.showSettingsPermissionDialog(reverse, textView);
            }
        }
    }

}
