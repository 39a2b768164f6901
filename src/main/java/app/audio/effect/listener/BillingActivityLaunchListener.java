/*
 * Handles a dialog button by opening NewBillingActivity from the main activity, whatever button
 * index is passed.
 */
package app.audio.effect.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welronor.bravevel.MainActivity;
import com.welronor.google.billingmodule.NewBillingActivity;

public final class BillingActivityLaunchListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;

   public BillingActivityLaunchListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Activity activity = this.activity;
      // The activity is both the Context of the explicit Intent and the caller, so no new-task
      // flag is needed to start it.
      activity.startActivity(new Intent(activity, NewBillingActivity.class));
   }
}
