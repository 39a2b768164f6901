/*
 * Opens the help dialog for the given activity when the view is clicked.
 */
package app.audio.effect.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.DialogUtils;
public final class HelpClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public HelpClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogUtils.showHelpDialog(this.activity);
    }
}
