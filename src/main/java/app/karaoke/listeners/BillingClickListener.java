/*
 * Opens the billing screen as a new activity on each click; the recorder activity is not finished,
 * so it stays beneath it.
 */
package app.karaoke.listeners;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.google.billingmodule.NewBillingActivity;

public final class BillingClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;

    public BillingClickListener(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, NewBillingActivity.class));
    }
}
