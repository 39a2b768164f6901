/*
 * Relays each ColorProgressBar change to updateEqualizerBand, keyed by the bar's tag.
 */
package app.magic.listeners;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;

public final class BarProgressForwarder implements ColorProgressBar.OnColorChangeListener {
    public final MagicActivity activity;
    @Override
    public final void onColorChanged(ColorProgressBar view, boolean isTempChange, float progress) {
        // The tag must be an Integer or the cast throws; isTempChange is ignored, so temporary
        // moves are forwarded too.
        activity.updateEqualizerBand((Integer) view.getTag(), progress);
    }
    public BarProgressForwarder(MagicActivity activity) { this.activity = activity; }
}
