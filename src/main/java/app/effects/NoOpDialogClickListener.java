/*
 * A dialog click handler whose only action is reading MixingActivity.DEFAULT_STATE; the static
 * instance can be reused wherever a button needs no effect.
 */
package app.effects;

import android.content.DialogInterface;

import com.welronor.bravevel.mixing.MixingActivity;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    public final void onClick(DialogInterface dialogInterface, int which) {
        int state = MixingActivity.DEFAULT_STATE;
    }
}
