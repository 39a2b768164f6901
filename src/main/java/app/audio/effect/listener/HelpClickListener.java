package app.audio.effect.listener;

import android.view.View;

import app.core.ui.dialog.shared.utils.DialogUtils;

/**
 * Shows the help dialog for the activity.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final d.b.c.n activity;

    public HelpClickListener(d.b.c.n activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogUtils.showDialog(this.activity);
    }
}
