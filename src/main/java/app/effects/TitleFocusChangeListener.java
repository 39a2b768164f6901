/*
 * When the file-name field loses focus, refills it with the stored fileName if it was left empty
 * and clears any error on it; gaining focus does nothing.
 */
package app.effects;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;

public final class TitleFocusChangeListener implements View.OnFocusChangeListener {
    public final MixingActivity activity;

    public TitleFocusChangeListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        MixingActivity mixingActivity = this.activity;
        if(!hasFocus) {
            // An emptied name falls back to the previous one
            if(StringHelper.isTextEqual(mixingActivity.fileNameEditText, "")) {
                // Only the field text changes here; the stored fileName stays the same.
                mixingActivity.fileNameEditText.setText(StringHelper.newBuilder("").append(mixingActivity.fileName).toString());
            }
            mixingActivity.fileNameEditText.setError(null);
        }
    }
}
