package app.normalise.listeners;

import android.view.View;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * When the title field loses focus, an empty entry is restored to the previous title in defaultOutputName.
 */
public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final AudioNormalize normalize;

    public TitleFocusListener(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AudioNormalize normalize = this.normalize;

        if (!hasFocus) {
            // restore the previous title when the field was left empty
            if (StringHelper.isTextEqual(normalize.outputNameEditText, ""))
                normalize.outputNameEditText.setText(normalize.defaultOutputName);

            // The error is cleared on every focus loss, whether or not the text was restored.
            normalize.outputNameEditText.setError(null);
        }
    }
}
