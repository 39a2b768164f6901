/*
 * Passes each ColorProgressBar change to updateEqualizerBand, with the bar's tag as the band key.
 */
package app.magic.listeners;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;

public final class EqualizerProgressListener implements ColorProgressBar.OnColorChangeListener {
    public final MagicActivity activity;
    @Override
    public final void onColorChanged(ColorProgressBar view, boolean isTempChange, float progress) {
        // A non-Integer tag makes the cast throw; isTempChange is not checked, so every change is
        // passed on.
        activity.updateEqualizerBand((Integer) view.getTag(), progress);
    }
    public EqualizerProgressListener(MagicActivity activity) { this.activity = activity; }
}
