/*
 * Lists the store's in-app products on the upgrade screen. Nothing is queried until hostActivity
 * and its billingHelper are both set. A query hands SkuDetailsQueryTask to the helper's
 * runWhenConnected with this fragment as the listener. onSkuDetailsResponse then refills the
 * presenter's items and shows or hides the host's no-internet button. reload(false) only redraws
 * the rows, and the presenter re-reads each row's owned state from the helper when it binds.
 */
package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ob.audip.R;
import com.welronor.google.billingmodule.NewBillingActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The upgrade screen's product list. Once the billing helper is connected (hostActivity set), the
 * store is asked for the in-app products that NewBillingActivity knows and they are listed.
 */
public class ContentFragment extends Fragment implements SkuDetailsResponseListener {
    /**
     * These product ids are asked for on each query. Only those the store returns details for
     * become rows.
     */
    public static final List<String> PRODUCTS = Arrays.asList(
            "com.welronor.bravevel.purchase1",
            "com.welronor.bravevel.purchase2",
            "com.welronor.bravevel.purchase3",
            "com.welronor.bravevel.purchase4",
            "com.welronor.bravevel.purchase5");

    /**
     * Null until something outside this class sets it. While it is null, the query, the redraw and
     * the response handler all return without doing anything.
     */
    public NewBillingActivity hostActivity;
    public View contentView;
    public ContentPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragment_billing_content, container, false);
        RecyclerView list = contentView.findViewById(R.id.products);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each time the view is built, a fresh presenter is made, so the list stays empty until
        // the next successful response.
        presenter = new ContentPresenter(this);
        list.setAdapter(presenter);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the helper connected before the view existed
        if (hostActivity != null) {
            updateContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is left set here, so a response that arrives later still updates its items.
        contentView = null;
    }

    public void updateContent() {
        reload(true);
    }

    /**
     * With query, asks the store for the products again; otherwise only redraws the rows (a
     * purchase changes the owned state).
     */
    public void reload(boolean query) {
        // Without a host or a helper, nothing happens; onViewCreated or a later updateContent call
        // runs the query once both exist.
        if (hostActivity == null || hostActivity.billingHelper == null) {
            return;
        }
        if (query) {
            BillingHelper helper = hostActivity.billingHelper;
            // The store's answer comes back to onSkuDetailsResponse, because this fragment is
            // passed in as the listener.
            helper.runWhenConnected(new SkuDetailsQueryTask(helper, PRODUCTS, "inapp", this));
        } else if (presenter != null) {
            presenter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A response that arrives before onCreateView has made the presenter, or while there is no
        // host, is dropped.
        if (presenter == null || hostActivity == null) {
            return;
        }
        // A null list counts as a failure even when the code is OK. On failure the old rows stay
        // and only the no-internet button is shown.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            hostActivity.noInternetButton.setVisibility(View.GONE);
            // The list is cleared first, so a repeated query replaces the rows: two OK answers of
            // five products leave five rows, not ten.
            presenter.items.clear();
            for (SkuDetails details : list) {
                presenter.items.add(new ContentItem(details));
            }
            presenter.notifyDataSetChanged();
        } else {
            hostActivity.noInternetButton.setVisibility(View.VISIBLE);
        }
    }
}
