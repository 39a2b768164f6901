/*
 * Checks the second channel radio of the fragment when the observed button becomes checked.
 */
package app.audio.effect.listener;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PreviewFragment fragment;

    public RadioCheckedListener(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PreviewFragment fragment = this.fragment;
        // Only a change to checked acts. Unchecking leaves the channel group as it is, and child
        // index 1 must exist in channelGroup.
        if (z) {
            ((RadioButton) fragment.channelGroup.getChildAt(1)).setChecked(true);
        }
    }
}
