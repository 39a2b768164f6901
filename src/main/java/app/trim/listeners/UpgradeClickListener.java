/*
 * Click listener that opens NewBillingActivity from the held trim activity through an explicit
 * intent with no extras; each click starts a new launch.
 */
package app.trim.listeners;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.google.billingmodule.NewBillingActivity;

public final class UpgradeClickListener implements View.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public UpgradeClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(
                new Intent(activity, NewBillingActivity.class)
        );
    }
}
