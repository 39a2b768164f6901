/*
 * Close button handler for the preview dialog that dismisses its dialog through DialogUtils only
 * when one is set.
 */
package app.main.playback;

import app.util2.DialogUtils;

import android.view.View;

public final class PreviewCloseClickListener implements View.OnClickListener {
    public final PreviewDialog owner;
    public PreviewCloseClickListener(PreviewDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onClick(View v) {
        if (owner.dialog != null) {
            DialogUtils.dismissDialog(owner.dialog);
        }
    }
}
