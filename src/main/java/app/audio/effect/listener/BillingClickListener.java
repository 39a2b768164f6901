/*
 * Click handler that opens NewBillingActivity through an explicit Intent.
 */
package app.audio.effect.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.google.billingmodule.NewBillingActivity;

public final class BillingClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;

    public BillingClickListener(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        // The stored activity serves both as the Intent's context and as the caller of
        // startActivity; the clicked view is ignored, so one instance can serve several buttons.
        activity.startActivity(new Intent(activity, NewBillingActivity.class));
    }
}
