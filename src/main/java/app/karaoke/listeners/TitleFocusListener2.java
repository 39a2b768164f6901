package app.karaoke.listeners;

import android.view.View;

import app.text.StringHelper;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

/**
 * When the title field loses focus and the text is blank, falls back to the prefilled name and
 * clears the error.
 */
public final class TitleFocusListener2 implements View.OnFocusChangeListener {

    public final KaraokeRecorderActivity activity;

    public TitleFocusListener2(KaraokeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KaraokeRecorderActivity activity = this.activity;
        // Only acts on focus loss; gaining focus leaves the text alone.
        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.titleEditText, "")) {
                activity.titleEditText.setText(activity.defaultTitle);
            }
            // Cleared even when text was present, since a non-blank field no longer has an error
            // to show.
            activity.titleEditText.setError(null);
        }
    }
}
