/*
 * Shared dialog button listener whose click handler changes no state; any dismissal comes from the
 * dialog's own button handling.
 */
package e.g.billing;

import android.content.DialogInterface;

import com.welronor.google.billingmodule.NewBillingActivity;

public final class BillingNoOpClickListener implements DialogInterface.OnClickListener {
    public static final BillingNoOpClickListener instance = new BillingNoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int code = NewBillingActivity.DEFAULT_CODE;
    }
}
