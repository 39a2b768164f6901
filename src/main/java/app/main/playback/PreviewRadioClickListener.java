/*
 * Handles a preview length choice. It stops any playing preview, maps the checked radio button to
 * a length, shows a loading dialog and starts PreviewGenerationRunnable on a new thread.
 */
package app.main.playback;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.RadioGroup;

import com.ob.audip.R;

public final class PreviewRadioClickListener implements View.OnClickListener {
    public final PreviewDialog owner;
    public final RadioGroup radioGroup;

    public PreviewRadioClickListener(PreviewDialog dialog, RadioGroup radioGroup) {
        this.owner = dialog;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until the play layout exists.
        if (owner.playLayout != null) {
            if (owner.playLayout.isPlaying()) {
                owner.stopIfPlaying();
            }
            int id = radioGroup.getCheckedRadioButtonId();
            // five maps to 5000 ms, fifteen to 15000 ms, and any other choice, or no choice, to
            // 10000 ms.
            if (id == R.id.five) {
                this.owner.previewLengthMs = 5000;
            } else if (id == R.id.fifteen) {
                this.owner.previewLengthMs = 15000;
            } else {
                this.owner.previewLengthMs = 10000;
            }
            // The length is already stored before this check, so with no activity the new length
            // is kept but no preview is generated.
            if (this.owner.getActivity() == null) {
                return;
            }
            if (!this.owner.getActivity().isFinishing() && !this.owner.getActivity().isDestroyed()) {
                // Any earlier loading dialog is dismissed first, so only one is shown at a time.
                if (this.owner.loadingHolder != null) {
                    DialogUtils.dismissDialog(this.owner.loadingHolder.dialog);
                }
                // If the loading dialog cannot be shown, the error is ignored and generation still
                // starts.
                try {
                    this.owner.loadingHolder = DialogUtils.showProgressDialog(this.owner.getActivity(), this.owner.getString(R.string.creating_preview));
                } catch (Throwable th) {
                }
                new Thread(new PreviewGenerationRunnable(this.owner)).start();
            }
        }
    }
}
