/*
 * Sets the fragment's channelMode from the text of the picked entry in the source list.
 */
package app.audio.effect.listener;

import android.view.View;
import android.widget.AdapterView;

import app.audio.config.AudioSource;

public final class SourceTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final PreviewFragment fragment;

    public SourceTypeItemClickListener(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PreviewFragment fragment = this.fragment;
        // The item text at the picked position is compared with exact strings, so case and
        // spelling must match.
        String descriptor = fragment.sourceInput.getAdapter().getItem(i).toString();
        // Three names map to their AudioSource constants. Any other text falls through to DEFAULT,
        // so a new entry in the list needs its own case here to be honored.
        switch (descriptor) {
            case "VOICE_RECOGNITION":
                fragment.channelMode = AudioSource.VOICE_RECOGNITION;
                return;
            case "MIC":
                fragment.channelMode = AudioSource.MIC;
                return;
            case "CAMCORDER":
                fragment.channelMode = AudioSource.CAMCORDER;
                return;
            default:
                fragment.channelMode = AudioSource.DEFAULT;
        }
    }
}
