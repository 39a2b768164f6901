/*
 * Opens the billing screen from the host activity when the view is clicked.
 */
package app.audio.effect.listener;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.google.billingmodule.NewBillingActivity;

public final class OpenBillingClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public OpenBillingClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An explicit intent that names NewBillingActivity, so only that screen can receive it. It
        // starts from the activity given to the constructor.
        Intent intent = new Intent(activity, NewBillingActivity.class);
        AppCompatActivity hostActivity = this.activity;
        hostActivity.startActivity(intent);
    }
}
