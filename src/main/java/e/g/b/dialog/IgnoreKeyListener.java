/*
 * Shared key listener for dialogs that returns false for every key, so no key event is consumed
 * and the dialog's default key handling runs.
 */
package e.g.b.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welronor.ffmpeg.dialog.ProgressDialogFFmpeg;

public final class IgnoreKeyListener implements DialogInterface.OnKeyListener {
    public static final IgnoreKeyListener INSTANCE = new IgnoreKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int zero = ProgressDialogFFmpeg.ZERO;
        return false;
    }
}
