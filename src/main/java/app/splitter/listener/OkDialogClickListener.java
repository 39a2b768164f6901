/*
 * Handles the save dialog's confirm button for one of the two split outputs. It hides the
 * keyboard, falls back to the suggested name if the field is empty, clears the error, then saves
 * that output at most once.
 */
package app.splitter.listener;

import app.text.StringHelper;

import android.content.DialogInterface;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

import app.util.MediaUtils;

public final class OkDialogClickListener implements DialogInterface.OnClickListener {

    public final LR_Splitter splitter;
    public final String str;
    /**
     * Selects the output: 0 is the first channel and 1 the second. Any other value saves nothing.
     */
    public final int i;
    public final String path;

    public OkDialogClickListener(LR_Splitter splitter, String str, int i, String path) {
        this.splitter = splitter;
        this.str = str;
        this.i = i;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LR_Splitter lrSplitter = splitter;
        String str = this.str;
        int index = this.i;
        String path = this.path;
        MediaUtils.hideKeyboard(lrSplitter, lrSplitter.nameEditText);
        if (StringHelper.isTextEqual(lrSplitter.nameEditText, "")) {
            lrSplitter.nameEditText.setText(str);
        }
        lrSplitter.nameEditText.setError(null);
        // The splitter's saved flags stop a repeated confirm from saving the same output twice.
        // Each flag is set before saveOutput runs.
        if (index == 0 && !lrSplitter.firstOutputSaved) {
            lrSplitter.firstOutputSaved = true;
            lrSplitter.saveOutput(path);
        }
        if (index == 1 && !lrSplitter.secondOutputSaved) {
            lrSplitter.secondOutputSaved = true;
            lrSplitter.saveOutput(path);
        }
    }
}
