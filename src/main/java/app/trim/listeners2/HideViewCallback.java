/*
 * When its a() runs, it hides the stored view with GONE and clears activeOverlay. The AddSilence,
 * LoopCut and ExtendRange click handlers need activeOverlay to be null before they act.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class HideViewCallback implements j.a.a.a.l.b_2 {
    public final TrimActivitySingleWave activity;
    public final View view;

    public HideViewCallback(TrimActivitySingleWave activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public final void a() {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        View view = this.view;
        view.setVisibility(View.GONE);
        trimActivitySingleWave.activeOverlay = null;
    }
}
