/*
 * Click handler that, like the convert handler, only calls startProcessing on the normaliser it
 * was given.
 */
package app.normalise.listeners;

import android.view.View;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class PreviewClickListener implements View.OnClickListener {
    public final AudioNormalize normaliser;

    public PreviewClickListener(AudioNormalize normaliser) {
        this.normaliser = normaliser;
    }

    @Override
    public final void onClick(View view) {
        normaliser.startProcessing();
    }
}
