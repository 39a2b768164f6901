package app.audio.effect.listener;

import android.content.Intent;
import android.view.View;

import com.welronor.google.billingmodule.NewBillingActivity;

/**
 * Opens the billing screen from the host activity.
 */
public final class OpenBillingClickListener implements View.OnClickListener {
    public final d.b.c.n activity;

    public OpenBillingClickListener(d.b.c.n activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, NewBillingActivity.class);
        d.b.c.n hostActivity = this.activity;
        hostActivity.startActivity(intent);
    }
}
