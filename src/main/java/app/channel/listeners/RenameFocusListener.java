/*
 * When the output-name field loses focus, puts the default name back if the field was left empty,
 * then clears any error on the field.
 */
package app.channel.listeners;

import android.view.View;

import com.welronor.bravevel.channel_manipulation.ChannelManipulation;

import app.text.StringHelper;

public final class RenameFocusListener implements View.OnFocusChangeListener {

    public final ChannelManipulation activity;

    public RenameFocusListener(ChannelManipulation activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        ChannelManipulation fragment = activity;

        if (!hasFocus) {

            // Only an exactly empty field is refilled; the error is cleared in either case.
            if (StringHelper.isTextEqual(fragment.outputNameText, ""))
                fragment.outputNameText.setText(fragment.defaultName);

            fragment.outputNameText.setError(null);
        }
    }
}
