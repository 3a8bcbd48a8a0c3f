package com.google.android.gms.common.internal;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * A listener merged by the shrinker; its kind selects the role its caller constructs.
 * (Only the case the ads branch's build needs; the integrator owns this class.)
 * - kind 23 (TCCApplication): receives the premium products' details.
 */
public final class a0_2 implements ProductDetailsResponseListener {
    public final int kind;
    public final Object owner;

    public a0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        Log.d("TCC BILLING", "Prodotti [" + result.getResponseCode() + "] " + (details != null ? details.size() : 0));
    }
}
