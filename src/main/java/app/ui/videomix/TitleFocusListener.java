/*
 * When the title field loses focus, this refills it with the current output name if it was left
 * empty and clears its error; gaining focus does nothing.
 */
package app.ui.videomix;

import android.view.View;

import com.welronor.bravevel.video_mixing.VideoMixing;

import app.text.StringHelper;

import java.util.Objects;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final VideoMixing mixing;

    public TitleFocusListener(VideoMixing mixingActivity) {
        this.mixing = mixingActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        VideoMixing mixingActivity = this.mixing;
        Objects.requireNonNull(mixingActivity);
        if (!z) {
            // Refilling with outputName keeps the field and the name used for output in agreement
            // after the user clears it.
            if (StringHelper.isTextEqual(mixingActivity.titleEditText, "")) {
                mixingActivity.titleEditText.setText(mixingActivity.outputName);
            }
            mixingActivity.titleEditText.setError(null);
        }
    }
}
