package app.merge.listener;

import android.view.View;

import com.welronor.bravevel.merge.MergeActivity;

import app.text.StringHelper;

/**
 * Focus listener attached to the output name field.
 * When focus is lost, restores the default name if the field is empty
 * and clears any lingering error message.
 */
public final class TitleFocusListener implements View.OnFocusChangeListener {

    public final MergeActivity activity;

    public TitleFocusListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean gainedFocus) {
        MergeActivity activity = this.activity;
        if (!gainedFocus) {
            // An empty field gets the default name back when focus leaves.
            if (StringHelper.isTextEqual(activity.outputNameEditText, "")) {
                activity.outputNameEditText.setText(activity.defaultOutputName);
            }
            // The error is cleared on every loss of focus, even when the text is kept.
            activity.outputNameEditText.setError(null);
        }
    }
}
