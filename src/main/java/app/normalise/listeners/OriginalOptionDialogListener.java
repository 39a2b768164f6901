/*
 * Dialog button handler that puts the normaliser back on the original-audio choice, option 0, both
 * in its field and in the radio group.
 */
package app.normalise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * {@link android.content.DialogInterface.OnClickListener} that resets the selection to the first option
 */
public final class OriginalOptionDialogListener implements DialogInterface.OnClickListener {
    public final AudioNormalize normaliser;

    public OriginalOptionDialogListener(AudioNormalize normaliser) {
        this.normaliser = normaliser;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The field and the visible radio button are updated together so they agree. The first
        // child of optionGroup is cast to RadioButton, so it must be one.
        normaliser.selectedOption = 0;
        ((RadioButton) normaliser.optionGroup.getChildAt(0)).setChecked(true);
    }
}
