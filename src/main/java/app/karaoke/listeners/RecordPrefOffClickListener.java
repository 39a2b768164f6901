/*
 * Dialog button handler that stores false under the "RecordKaraoke" preference. commit writes
 * synchronously on the calling thread, and its success result is not checked.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class RecordPrefOffClickListener implements DialogInterface.OnClickListener
{
    private final KaraokeRecorderActivity activity;

    public RecordPrefOffClickListener(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppPreferences.getInstance(activity).editor.putBoolean("RecordKaraoke", false).commit();
    }
}
