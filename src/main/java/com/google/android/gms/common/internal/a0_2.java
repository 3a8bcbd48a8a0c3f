package com.google.android.gms.common.internal;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.tcc.android.common.TCCApplication;

import java.util.List;

/**
 * The app's case of a listener merged by the shrinker; its kind selects the case.
 * - 23 (TCCApplication): keeps the premium products' details in app.extras, then asks for the
 *   user's subscriptions.
 */
public final class a0_2 implements ProductDetailsResponseListener {
    public final int kind;
    public final Object target;

    public a0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        final TCCApplication app = (TCCApplication) this.target;
        // A null list stores nothing, but the subscriptions query below still runs.
        if (list != null) {
            for (ProductDetails details : list) {
                // Details are keyed by product id, so a repeated id keeps the last details given.
                app.extras.put(details.getProductId(), details);
            }
        }
        // The purchases are queried only after the details are stored. Their answer goes to z_2,
        // which sets the premium state.
        app.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(), new z_2(app));
    }
}
