/*
 * Saves the current reduction and smoothing levels into the per-mode fields of mode 1, 2 or 3,
 * whichever is selected, and then asks the QuanoVan instance to apply its settings.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

public final class PrimarySlotStoreClickListener implements View.OnClickListener {

    public final QuanoVan remover;

    public PrimarySlotStoreClickListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(View v) {
        QuanoVan remover = this.remover;

        // Any other mode, including 0, stores nothing here, yet applySettings below still runs.
        switch (remover.selectedNoiseMode) {
            case 1: {
                remover.mode1Reduction = remover.reductionLevel;
                remover.mode1Smoothing = remover.smoothingLevel;
                break;
            }
            case 3: {
                remover.mode3Reduction = remover.reductionLevel;
                remover.mode3Smoothing = remover.smoothingLevel;
                break;
            }
            case 2: {
                remover.mode2Reduction = remover.reductionLevel;
                remover.mode2Smoothing = remover.smoothingLevel;
                break;
            }
        }

        remover.applySettings();
    }
}
