/*
 * Dialog button listener for the billing screen that sends the click through the activity's
 * back-press dispatcher unless it was built to finish on close, in which case the click does
 * nothing more.
 */
package e.g.billing;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.welronor.google.billingmodule.NewBillingActivity;

import java.util.Objects;

public final class BillingExitClickListener implements DialogInterface.OnClickListener {
    public final NewBillingActivity activity;
    public final boolean finishOnClose;

    public BillingExitClickListener(final NewBillingActivity activity, final boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ComponentActivity componentActivity = activity;
        final boolean finishOnClose = this.finishOnClose;
        Objects.requireNonNull(componentActivity);
        // With finishOnClose set, the method returns early and leaves the activity as it is; only
        // the false case triggers back navigation.
        if (finishOnClose) {
            return;
        }
        componentActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}
