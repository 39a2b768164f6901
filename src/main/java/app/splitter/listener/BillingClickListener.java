/*
 * Opens the billing screen when the attached view is clicked, using the splitter activity as the
 * context that starts it.
 */
package app.splitter.listener;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.welronor.google.billingmodule.NewBillingActivity;

public final class BillingClickListener implements View.OnClickListener {
    public final LR_Splitter splitter;

    public BillingClickListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onClick(View view) {
        LR_Splitter lrSplitter = splitter;
        lrSplitter.startActivity(new Intent(lrSplitter, NewBillingActivity.class));
    }
}
