/*
 * Binds the ContentItem rows that ContentFragment fills to product cards. Each bind asks the
 * host's billing helper whether the product is owned, so after a purchase a notifyDataSetChanged
 * is enough to update the buttons. The buy button looks up its row's SkuDetails and hands a
 * PurchaseFlowTask to the helper's runWhenConnected.
 */
package app.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the product list: title, description and price, and a buy button that starts the
 * store's purchase flow. A product among the helper's verified purchases shows as owned.
 */
public class ContentPresenter extends RecyclerView.Adapter<ContentPresenter.ItemHolder> {
    /**
     * The host and its helper are read through the fragment at bind time and at click time,
     * because they can be set after this adapter is made.
     */
    public final ContentFragment fragment;
    /**
     * The fragment's response handler fills this list; the adapter only reads it.
     */
    public final List<ContentItem> items = new ArrayList<>();

    public ContentPresenter(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SkuDetails details = items.get(position).skuDetails;
        // the store's title, or the product id where the store gives none
        holder.title.setText(details.getTitle().isEmpty() ? details.getSku() : details.getTitle());
        holder.description.setText(details.getDescription());
        holder.price.setText(details.getPrice());
        // An owned product shows the owned label and a disabled button, so a purchase cannot be
        // started again from its row.
        boolean owned = isOwned(details.getSku());
        holder.buy.setText(owned ? R.string.owned : R.string.buy);
        holder.buy.setEnabled(!owned);
    }

    /**
     * Each product id of every verified purchase is checked in turn. The result is false while
     * there is no host or helper, so rows show as buyable until billing is ready.
     */
    public boolean isOwned(String sku) {
        BillingHelper helper = fragment.hostActivity == null ? null : fragment.hostActivity.billingHelper;
        if (helper != null) {
            for (Purchase purchase : helper.purchases) {
                if (purchase.getSkus().contains(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView description;
        public final TextView price;
        public final Button buy;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.product_title);
            description = itemView.findViewById(R.id.product_description);
            price = itemView.findViewById(R.id.product_price);
            buy = itemView.findViewById(R.id.buy);
            buy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while the adapter is updating. The click is then
            // ignored, just as it is when there is no helper.
            int position = getAdapterPosition();
            BillingHelper helper = fragment.hostActivity == null ? null : fragment.hostActivity.billingHelper;
            if (position != RecyclerView.NO_POSITION && helper != null) {
                helper.runWhenConnected(new PurchaseFlowTask(helper, items.get(position).skuDetails));
            }
        }
    }
}
