/*
 * Dialog button listener that passes the context given at construction to DialogUtils.openFeedback
 * on each click, whatever button was pressed.
 */
package app.audio.effect.listener;

import app.util2.DialogUtils;

import android.content.Context;
import android.content.DialogInterface;

public final class StorageHelperListener implements DialogInterface.OnClickListener {

    public final Context context;

    public StorageHelperListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.openFeedback(context);
    }

}
