/*
 * Handles purchase updates from the billing library: on success, each unacknowledged purchase goes
 * to TCCApplication for acknowledgement, and each acknowledged one is stored and turns the premium
 * state on. Cancels, not-owned items and other codes are only logged.
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.tcc.android.common.TCCApplication;

import java.util.List;

public final class BillingListener implements PurchasesUpdatedListener {

	public final TCCApplication application;

	public BillingListener(TCCApplication app) {
		this.application = app;
	}

	@Override
	public final void onPurchasesUpdated(BillingResult result, List purchases) {
		// With OK but a null list, the chain falls through to the last branch and is logged like
		// any other error.
		if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
			Log.d("TCC BILLING", "Aggiornamento acquisti");

			for (Purchase purchase : (List<Purchase>) purchases) {
				if (!purchase.isAcknowledged()) {
					TCCApplication.acknowledgePurchase(this.application, purchase);
				} else {
					this.application.purchase = purchase;
					// Stores the purchase's first product id in lastPurchaseToken.
					this.application.lastPurchaseToken = purchase.getProducts().get(0);
					TCCApplication.savePremiumState(this.application, true);
				}
			}

		} else if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
			Log.w("TCC BILLING", "Billing response USER_CANCELED [" + result.getResponseCode() + "] " + result.getDebugMessage());
		} else if (result.getResponseCode() == BillingResponseCode.ITEM_NOT_OWNED) {
			Log.w("TCC BILLING", "Billing response ITEM_NOT_OWNED [" + result.getResponseCode() + "] " + result.getDebugMessage());
		} else {
			Log.w("TCC BILLING", "Billing response ALTRO ERRORE [" + result.getResponseCode() + "] " + result.getDebugMessage());
		}

	}
}
