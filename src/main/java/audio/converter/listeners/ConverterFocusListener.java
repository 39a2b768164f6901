/*
 * When the output name field loses focus, an empty field is refilled with the converter's default
 * output name and any error on the field is cleared. Gaining focus does nothing.
 */
package audio.converter.listeners;

import android.view.View;

import app.text.StringHelper;
import com.welronor.bravevel.converter.AudioConverter;

public final class ConverterFocusListener implements View.OnFocusChangeListener {

    public final AudioConverter converter;

    public ConverterFocusListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (StringHelper.isTextEqual(converter.outputNameField, "")) {
                converter.outputNameField.setText(converter.defaultOutputName);
            }
            converter.outputNameField.setError(null);
        }
    }
}
