/*
 * Reacts to the billing client's connection callbacks. On a successful setup it builds one
 * subscription product entry per element of TCCApplication.PREMIUM_SKU and passes the resulting
 * query to application.billingClient. On a disconnect it schedules application.delayedTask on the
 * application handler. All the state it uses lives on the application object given to the
 * constructor, so the handler, task, client and SKU list must already exist there when these
 * callbacks fire.
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.common.internal.a0_2;
import com.tcc.android.common.TCCApplication;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;

public final class BillingConnector implements BillingClientStateListener {

    public final TCCApplication application;

    public BillingConnector(TCCApplication application) {
        this.application = application;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Each disconnect posts the task again after 5000 ms (five seconds), so repeated
        // disconnects queue repeated runs.
        Log.w("ACME BILLING", "Billing service disconnected");
        // retry the connection later
        application.handler.postDelayed(application.delayedTask, 5000L);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 is the billing library's OK response; any other code is only logged, with no
        // retry scheduled from here.
        if (billingResult.getResponseCode() == 0) {
            // The BillingClient is ready: query the subscription products.
            final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            UnmodifiableListIterator skuIterator = TCCApplication.PREMIUM_SKU.listIterator(0);
            // The SKUs are walked in list order.
            while (skuIterator.hasNext()) {
                String sku = (String) skuIterator.next();
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType("subs").build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            application.billingClient.queryProductDetailsAsync(params, new a0_2(23, application));
        } else {
            Log.e("ACME BILLING", "Billing response [" + billingResult.getResponseCode() + "] " + billingResult.getDebugMessage());
        }
    }
}
