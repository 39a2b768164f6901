/*
 * On a dialog button press, sets the QuanoVan instance back to mode 0 and checks the first child
 * of its mode radio group so the group shows that same mode.
 */
package quanovan.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.noise.QuanoVan;

public final class OriginalModeDialogListenerB implements DialogInterface.OnClickListener {

    public final QuanoVan remover;

    public OriginalModeDialogListenerB(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(DialogInterface dialog, int which) {
        QuanoVan remover = this.remover;
        remover.selectedNoiseMode = 0;
        ((RadioButton) remover.modeRadioGroup.getChildAt(0)).setChecked(true);
    }
}
