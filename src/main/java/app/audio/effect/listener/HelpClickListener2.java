/*
 * Click handler that passes the activity captured at construction to DialogUtils.showHelpDialog.
 * The view argument is ignored, so the same instance can be attached to more than one button.
 */
package app.audio.effect.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.DialogUtils;
public final class HelpClickListener2 implements View.OnClickListener {

    public final AppCompatActivity activity;

    public HelpClickListener2(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogUtils.showHelpDialog(this.activity);
    }
}
