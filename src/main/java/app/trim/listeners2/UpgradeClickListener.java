/*
 * Click handler that opens the billing screen from the trim activity.
 */
package app.trim.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.google.billingmodule.NewBillingActivity;

import java.util.Objects;

public final class UpgradeClickListener  implements View.OnClickListener{
    public final TrimActivitySingleWave activity;

    public UpgradeClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activityC = activity;
        Objects.requireNonNull(activityC);
        activityC.startActivity(new Intent(activityC, NewBillingActivity.class));
    }
}
