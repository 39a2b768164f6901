/*
 * Shows or hides the fragment's silence container to match a compound button's checked state.
 */
package app.audio.effect.listener;

import android.view.View;
import android.widget.CompoundButton;

public final class CustomRecordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PreviewFragment fragment;

    public CustomRecordVisibilityListener(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PreviewFragment fragment = this.fragment;
        // Checked makes the container VISIBLE. Unchecked makes it GONE, so it also gives up its
        // layout space instead of only turning invisible.
        if (z) {
            fragment.silenceContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.silenceContainer.setVisibility(View.GONE);
        }
    }
}
