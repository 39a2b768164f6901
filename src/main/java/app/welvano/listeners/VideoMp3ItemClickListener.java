/*
 * Saves the picked dropdown position as the activity's selected format. For any position other
 * than the first on Android M and later, it opens a dialog about the system-settings write
 * permission when that permission is not yet granted.
 */
package app.welvano.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.util.MediaUtils;

public final class VideoMp3ItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoMp3Activity        activity;
    public final AutoCompleteTextView textView;

    public VideoMp3ItemClickListener(VideoMp3Activity activity, AutoCompleteTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedFormat = position;
        // Position 0 never triggers the check. Picking position 2 without the permission opens the
        // dialog, which receives the text view.
        if (position != 0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(activity)) {
                    MediaUtils.showSettingsPermissionDialog(activity, textView);
                }
            }
        }
    }
}
