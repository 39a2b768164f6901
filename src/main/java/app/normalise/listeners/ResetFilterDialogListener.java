/*
 * On a dialog click, returns the filter choice to index 0, which FilterSelectListener maps to no
 * filter, and checks the matching first radio button.
 */
package app.normalise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class ResetFilterDialogListener implements DialogInterface.OnClickListener {
    public final AudioNormalize normalize;


    public ResetFilterDialogListener(AudioNormalize normalize){
        this.normalize = normalize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioNormalize normalize = this.normalize;

        normalize.selectedOption = 0;
        // Child 0 of optionGroup must be a RadioButton, or the cast throws.
        RadioButton radioButton = (RadioButton) normalize.optionGroup.getChildAt(0);
        radioButton.setChecked(true);

    }
}
