/*
 * Dialog click handler that, whatever button index it receives, posts a new ResetEditorTask for
 * the activity to the UI thread with runOnUiThread.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class RunOnUiClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public RunOnUiClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        trimActivitySingleWave.runOnUiThread(new ResetEditorTask(trimActivitySingleWave));
    }
}
