/*
 * Does the same selection handling as the karaoke screen, here for the recorder activity. The
 * position is stored first, and any entry past the first prompts for system-settings write access
 * when it is missing.
 */
package app.karaoke.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class RecorderItemClickListener implements AdapterView.OnItemClickListener
{
    private final KaraokeRecorderActivity activity;
    private final AutoCompleteTextView dropdown;

    public RecorderItemClickListener(KaraokeRecorderActivity activity, AutoCompleteTextView dropdown)
    {
        this.activity = activity;
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.selectedPosition = position;
        if (position != 0)
        {
            // canWrite is available only from API 23, so older versions skip the check and the
            // dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!Settings.System.canWrite(activity))
                {
                    MediaUtils.showSettingsPermissionDialog(activity, dropdown);
                }
            }
        }
    }
}
