/*
 * Opens the save dialog for the first channel's output, passing its name, its temporary path and
 * index 0, which tells the confirm handler which saved flag to set.
 */
package app.splitter.listener;

import android.view.View;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

public final class SplitFirstClickListener implements View.OnClickListener {
    public final LR_Splitter splitter;

    public SplitFirstClickListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onClick(View view) {
        LR_Splitter lrSplitter = splitter;
        lrSplitter.showSaveDialog(lrSplitter.firstOutputName, lrSplitter.firstOutputPath, 0);
    }
}
