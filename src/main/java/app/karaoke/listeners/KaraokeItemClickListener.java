/*
 * Stores the chosen dropdown position on the karaoke screen. For any entry other than the first,
 * it asks for permission to change system settings when the app lacks it.
 */
package app.karaoke.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.AudioKaraoke;

public final class KaraokeItemClickListener implements AdapterView.OnItemClickListener
{
    private final AudioKaraoke karaoke;
    private final AutoCompleteTextView dropdown;

    public KaraokeItemClickListener(AudioKaraoke karaoke, AutoCompleteTextView dropdown)
    {
        this.karaoke = karaoke;
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Stored before any check, so the selection stands even if permission is never granted.
        karaoke.selectedPosition = position;
        if (position != 0)
        {
            // Settings.System.canWrite exists only from API 23, so older versions skip both the
            // check and the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!Settings.System.canWrite(karaoke))
                {
                    MediaUtils.showSettingsPermissionDialog(karaoke, dropdown);
                }
            }
        }
    }
}
