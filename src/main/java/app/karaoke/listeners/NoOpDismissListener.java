/*
 * Dismiss listener that ignores the event; its single static instance is reusable because it holds
 * no state.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;

public final class NoOpDismissListener implements android.content.DialogInterface.OnDismissListener
{
    public static final NoOpDismissListener instance = new NoOpDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog)
    {

    }
}
