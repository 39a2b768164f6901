/*
 * Shows the finished song analysis on screen. SongAnalyseTask posts it with runOnUiThread after
 * storing changer.analysisResult, and it swaps the loading view (GONE) for the result view
 * (VISIBLE).
 */
package app.brarilor.listeners;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import app.util.MediaUtils;

import java.util.Objects;

public final class AnalysisResultUpdater implements Runnable {
    public final ProBrariLor changer;

    public AnalysisResultUpdater(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void run() {
        ProBrariLor changer = this.changer;
        Objects.requireNonNull(changer);
        try {
            changer.loadingView.setVisibility(8);
            changer.resultView.setVisibility(0);
            changer.bpmText.setText("" + MediaUtils.formatDecimal(changer.analysisResult[0]));
            // analysisResult[1] is truncated to int and used as an index into keyNames, so 3.0
            // picks keyNames[3]. Any throw here falls to the catch, which only hides the loading
            // view.
            changer.keyText.setText(changer.keyNames[(int) changer.analysisResult[1]]);
        } catch (Throwable th) {
            boolean z = MediaUtils.isLoading;
            changer.loadingView.setVisibility(8);
        }
    }
}
