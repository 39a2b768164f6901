/*
 * Copies the checkbox state into the normaliser's normaliseChecked flag on every change. Nothing
 * else happens in response to the toggle.
 */
package app.normalise.listeners;

import android.widget.CompoundButton;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class NormaliseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioNormalize normaliser;

    public NormaliseCheckListener(AudioNormalize normaliser) {
        this.normaliser = normaliser;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        normaliser.normaliseChecked = b;
    }
}
