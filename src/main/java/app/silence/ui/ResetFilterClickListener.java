/*
 * Dialog button handler that resets the filter to mode 0 by checking the first radio button of
 * filterGroup, then cancels the dialog.
 */
package app.silence.ui;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.silence.SilenceRemover;

public final class ResetFilterClickListener implements DialogInterface.OnClickListener {
    public final SilenceRemover remover;

    public ResetFilterClickListener(SilenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        SilenceRemover remover = this.remover;

        remover.silenceMode = 0;
        ((RadioButton) remover.filterGroup.getChildAt(0)).setChecked(true);
        dialogInterface.cancel();
    }
}
