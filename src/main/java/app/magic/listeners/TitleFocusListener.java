/*
 * When the title field loses focus, it restores defaultTitle if the field was left empty and
 * clears any error on it.
 */
package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;

import java.util.Objects;

import app.text.StringHelper;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final MagicActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MagicActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Gaining focus changes nothing.
        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.titleEditText, "")) {
                activity.titleEditText.setText(activity.defaultTitle);
            }
            // The error is cleared on every loss of focus, including one set earlier by
            // EmptyTitleWatcher.
            activity.titleEditText.setError((CharSequence) null);
        }
    }

    public TitleFocusListener(MagicActivity activity) {
        this.activity = activity;
    }
}
