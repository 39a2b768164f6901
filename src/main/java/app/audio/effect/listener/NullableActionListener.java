/*
 * Dialog button listener that runs the given ActionCallback's onConfirm when clicked.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class NullableActionListener implements DialogInterface.OnClickListener {

    public final ActionCallback action;

    public NullableActionListener(ActionCallback action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActionCallback action = this.action;
        // A null action is allowed; the click then does nothing.
        if (action != null) {
            action.onConfirm();
        }
    }

}
