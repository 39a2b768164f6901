package app.audio.effect.listener;

import android.view.View;

import app.util2.DialogUtils;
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
        DialogUtils.showHelpDialog(this.activity);
    }
}
