/*
 * Dialog button listener that opens NewBillingActivity from the activity given at construction.
 */
package app.audio.effect.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.google.billingmodule.NewBillingActivity;

public final class BillingOpenListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;

    public BillingOpenListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        // The which argument is ignored, so every button this is attached to starts the same
        // explicit intent.
        activity.startActivity(new Intent(activity, NewBillingActivity.class));
    }

}
