/*
 * Dialog button handler with an empty body, exposed as one shared stateless instance for any
 * dialog.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

public final class NoOpKaraokeClick implements android.content.DialogInterface.OnClickListener
{
    public static final NoOpKaraokeClick instance = new NoOpKaraokeClick();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
