/*
 * Empty click handler used for the calibration dialog's OK button, so the dialog just closes with
 * no extra work.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

public final class NoOpCalibrateClick implements android.content.DialogInterface.OnClickListener
{
    public static final NoOpCalibrateClick instance = new NoOpCalibrateClick();

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
