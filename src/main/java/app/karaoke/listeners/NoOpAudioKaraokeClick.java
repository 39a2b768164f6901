/*
 * Dialog click handler that does nothing; one shared instance serves every caller, since it keeps
 * no state.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

public final class NoOpAudioKaraokeClick implements android.content.DialogInterface.OnClickListener
{
    public static final NoOpAudioKaraokeClick instance = new NoOpAudioKaraokeClick();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
