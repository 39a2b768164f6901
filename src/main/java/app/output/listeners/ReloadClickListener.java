/*
 * Forwards any click to OutputActivity.reloadData; the clicked view itself is not used.
 */
package app.output.listeners;

import android.view.View;

import com.welronor.bravevel.output.OutputActivity;

public final class ReloadClickListener implements View.OnClickListener {

    public final OutputActivity activity;

    public ReloadClickListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OutputActivity fragment = activity;

        fragment.reloadData();
    }
}
