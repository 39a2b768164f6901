/*
 * On click, asks the original waveform view to redraw.
 */
package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.magic.view.MagicWaveformView;

import java.util.Objects;

public final class WaveformRefreshClickListener implements View.OnClickListener {
    public final MagicActivity activity;

    @Override
    public final void onClick(View view) {
        MagicWaveformView waveformView = this.activity.originalWaveform;
        // A click before originalWaveform is assigned throws NullPointerException here.
        Objects.requireNonNull(waveformView);
        waveformView.invalidate();
    }

    public WaveformRefreshClickListener(MagicActivity activity) {
        this.activity = activity;
    }
}
