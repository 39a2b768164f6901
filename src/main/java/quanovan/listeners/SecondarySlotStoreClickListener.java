/*
 * Saves the current reduction and smoothing levels into the per-mode fields of mode 5, 6 or 7,
 * whichever is selected, and then asks the QuanoVan instance to apply its settings.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

public final class SecondarySlotStoreClickListener implements View.OnClickListener {

    public final QuanoVan remover;

    public SecondarySlotStoreClickListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(View v) {
        QuanoVan remover = this.remover;

        // Any other mode, including 0 to 4 and 8, stores nothing, yet applySettings below still
        // runs.
        switch (remover.selectedNoiseMode) {
            case 6: {
                remover.mode6Reduction = remover.reductionLevel;
                remover.mode6Smoothing = remover.smoothingLevel;
                break;
            }
            case 5: {
                remover.mode5Reduction = remover.reductionLevel;
                remover.mode5Smoothing = remover.smoothingLevel;
                break;
            }
            case 7: {
                remover.mode7Reduction = remover.reductionLevel;
                remover.mode7Smoothing = remover.smoothingLevel;
                break;
            }
        }

        remover.applySettings();
    }
}
