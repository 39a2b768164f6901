/*
 * When the attached dialog is dismissed, by any means, passes the stored file path to
 * MediaUtils.addSongToQueue with the splitter as context.
 */
package app.splitter.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

import app.util.MediaUtils;

public final class OnDismissSaveListener implements DialogInterface.OnDismissListener {
    public final LR_Splitter splitter;
    public final String path;

    public OnDismissSaveListener(LR_Splitter splitter, String path) {
        this.splitter = splitter;
        this.path = path;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LR_Splitter lrSplitter = splitter;
        String str = path;
        MediaUtils.addSongToQueue(lrSplitter, str);
    }
}
