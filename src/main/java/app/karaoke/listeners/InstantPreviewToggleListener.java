/*
 * Saves the checkbox state under the key karaokeInstantPreview each time it changes, through the
 * editor held by AppPreferences.
 */
package app.karaoke.listeners;

import android.widget.CompoundButton;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

/**
 * Persists the instant-preview checkbox state, committing the preference immediately.
 */
public final class InstantPreviewToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final KaraokeRecorderActivity activity;

    public InstantPreviewToggleListener(KaraokeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        KaraokeRecorderActivity activity = this.activity;
        // commit() blocks until the write finishes and returns whether it succeeded; that result
        // is ignored here.
        AppPreferences.getInstance(activity).editor.putBoolean("karaokeInstantPreview", isChecked).commit();
    }
}
