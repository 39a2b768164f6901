/*
 * Click handler whose only action is to call startProcessing on the normaliser screen it was
 * given, whatever view was clicked.
 */
package app.normalise.listeners;

import android.view.View;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class ConvertClickListener implements View.OnClickListener {
    public final AudioNormalize normaliser;

    public ConvertClickListener(AudioNormalize normaliser) {
        this.normaliser = normaliser;
    }

    @Override
    public final void onClick(View view) {
        normaliser.startProcessing();
    }
}
