/*
 * Does nothing when a dialog button is pressed; a single static instance is shared, since nothing
 * is stored.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

public final class NoOpRecorderClick implements android.content.DialogInterface.OnClickListener
{
    public static final NoOpRecorderClick instance = new NoOpRecorderClick();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
