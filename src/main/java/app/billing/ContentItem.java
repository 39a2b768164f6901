package app.billing;

import com.android.billingclient.api.SkuDetails;

/**
 * One product row of the upgrade screen, as the store describes it.
 */
public class ContentItem {
    public final SkuDetails skuDetails;

    public ContentItem(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
