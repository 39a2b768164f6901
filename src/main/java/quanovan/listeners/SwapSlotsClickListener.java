/*
 * On click, copies the current gain level and duration into the saved gain and duration fields,
 * then asks the QuanoVan instance to apply its settings.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

public final class SwapSlotsClickListener implements View.OnClickListener {

    public final QuanoVan remover;

    public SwapSlotsClickListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onClick(View it) {
        QuanoVan remover = this.remover;
        remover.savedGain = remover.gainLevel;
        remover.savedDuration = remover.durationMs;
        remover.applySettings();
    }
}
