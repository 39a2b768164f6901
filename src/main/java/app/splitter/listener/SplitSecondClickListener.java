/*
 * Opens the save dialog for the second channel's output, passing its name, its temporary path and
 * index 1, which tells the confirm handler which saved flag to set.
 */
package app.splitter.listener;

import android.view.View;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

public final class SplitSecondClickListener implements View.OnClickListener {
    public final LR_Splitter splitter;

    public SplitSecondClickListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onClick(View view) {
        LR_Splitter lrSplitter = splitter;
        lrSplitter.showSaveDialog(lrSplitter.secondOutputName, lrSplitter.secondOutputPath, 1);
    }
}
