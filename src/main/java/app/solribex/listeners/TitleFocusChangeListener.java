/*
 * When the title field loses focus, an empty field is refilled with the last accepted titleText
 * and any error mark is cleared.
 */
package app.solribex.listeners;

import android.view.View;

import com.welronor.bravevel.video_gif.SolriBexActivity;

import app.text.StringHelper;

import java.util.Objects;

public final  class TitleFocusChangeListener implements View.OnFocusChangeListener {
    public final SolriBexActivity activity;

    public TitleFocusChangeListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SolriBexActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!hasFocus) {
            // Only an empty field is restored; any other text the user typed stays as it is.
            if (StringHelper.isTextEqual(activity.titleEdit, "")) {
                activity.titleEdit.setText(activity.titleText);
            }

            activity.titleEdit.setError(null);
        }

    }
}
