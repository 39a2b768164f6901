/*
 * Dialog button handler that sets the "AudioKaraoke" preference to false. commit writes it
 * synchronously, and the boolean it returns is ignored.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.AudioKaraoke;

public final class KaraokeDisableListener implements DialogInterface.OnClickListener
{
    private final AudioKaraoke karaoke;

    public KaraokeDisableListener(AudioKaraoke karaoke)
    {
        this.karaoke = karaoke;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppPreferences.getInstance(this.karaoke).editor.putBoolean("AudioKaraoke", false).commit();
    }
}
