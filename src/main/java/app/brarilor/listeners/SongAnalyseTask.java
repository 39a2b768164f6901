/*
 * Runs song analysis on the background thread started by AnalyseStartTask. superPower.analyseSong
 * reads the path of changer.inputFile and the result is stored in analysisResult.
 * AnalysisResultUpdater is then posted to the UI thread to show it, and any failure only hides
 * loadingView.
 */
package app.brarilor.listeners;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import app.util.MediaUtils;

import java.util.Objects;

public final class SongAnalyseTask implements Runnable {
    public final ProBrariLor changer;

    public SongAnalyseTask(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void run() {
        ProBrariLor changer = this.changer;
        Objects.requireNonNull(changer);
        try {
            changer.analysisResult = changer.superPower.analyseSong(changer.inputFile.getPath());
            changer.runOnUiThread(new AnalysisResultUpdater(changer));
        } catch (Throwable th) {
            boolean z = MediaUtils.isLoading;
            changer.loadingView.setVisibility(8);
        }
    }
}
