/*
 * A press on the dialog button stores mode 0 on the QuanoVan instance and checks the first radio
 * button in its mode group, keeping the view and the stored mode in step.
 */
package quanovan.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.noise.QuanoVan;

public final class OriginalModeDialogListenerC implements DialogInterface.OnClickListener {

    public final QuanoVan remover;

    public OriginalModeDialogListenerC(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(DialogInterface dialog, int which) {
        QuanoVan remover = this.remover;
        remover.selectedNoiseMode = 0;
        ((RadioButton) remover.modeRadioGroup.getChildAt(0)).setChecked(true);
    }
}
