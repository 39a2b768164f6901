/*
 * When the dialog button is pressed, resets the QuanoVan instance to mode 0 and checks the first
 * radio button of its mode group, so the shown selection matches the stored mode.
 */
package quanovan.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.noise.QuanoVan;

public final class OriginalModeDialogListener implements DialogInterface.OnClickListener {

    public final QuanoVan remover;

    public OriginalModeDialogListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(DialogInterface dialog, int which) {
        QuanoVan remover = this.remover;
        remover.selectedNoiseMode = 0;
        ((RadioButton) remover.modeRadioGroup.getChildAt(0)).setChecked(true);
    }
}
