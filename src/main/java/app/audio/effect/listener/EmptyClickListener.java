/*
 * A no-op dialog click listener, shared through one static instance.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    public final static EmptyClickListener instance = new EmptyClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
