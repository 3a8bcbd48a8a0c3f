/*
 * Shows the premium subscription screen from billing state cached on the TCCApplication instance:
 * refreshPremiumState reads the cached product details and purchase and fills the views with
 * title, price, order id and a status, or shows an error when no product details are cached. The
 * purchase button either opens Play's subscription management page or starts the billing flow,
 * depending on whether a purchase is already recorded. The activity listens to default shared
 * preferences and redraws whenever the "tccPreferenceIsPremium" key changes.
 */
package com.tcc.android.common.premium;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import app.ui.BaseAdActivity;

public class PremiumActivity extends BaseAdActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Registered as a listener in onCreate and unregistered in onDestroy, so it must be set before
     * onDestroy runs.
     */
    public SharedPreferences preferences;
    public ProgressBar progressBar;
    public TextView statusText;
    public TextView orderText;
    public TextView priceText;
    public TextView descText;
    public TextView noteText;
    public TextView errorText;
    public Button purchaseButton;
    public LinearLayout productContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.premium);
        setupToolbarAndDrawer(savedInstanceState, false, true);
        setActionBarTitle(getResources().getString(R.string.i18n_premium_version_pay));

        progressBar = findViewById(R.id.loading);
        productContainer = findViewById(R.id.protuctCotainer);
        errorText = findViewById(R.id.error_premiun);
        priceText = findViewById(R.id.price_premium);
        descText = findViewById(R.id.desc_premium);
        statusText = findViewById(R.id.status_premium);
        orderText = findViewById(R.id.order_premium);
        noteText = findViewById(R.id.note);
        purchaseButton = findViewById(R.id.button_premium);

        refreshPremiumState();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Can run more than once: from onCreate and again on each premium preference change. It
     * redraws every view from the application's current fields.
     */
    public void refreshPremiumState() {

        SkuDetails skuDetails = null;
        Purchase purchase = null;

        // If the application is not a TCCApplication, both values stay null and the error branch
        // is shown.
        Application application = getApplication();
        if ( application instanceof TCCApplication ) {

            skuDetails = ((TCCApplication) application).skuDetails;
            purchase   = ((TCCApplication) application).purchase;
        }

        if ( progressBar != null ) {

            progressBar.setVisibility(View.GONE);
        }

        if (skuDetails != null) {

            String status = "NON ATTIVO";

            if ( productContainer != null ) {

                productContainer.setVisibility(View.VISIBLE);
            }

            if ( descText != null ) {

                // Strips each parenthesised part and one trailing space, e.g. "Premium (Sample
                // App)" becomes "Premium".
                descText.setText(skuDetails.getTitle().replaceAll("\\(.*?\\) ?","").trim());
            }

            if ( priceText != null ) {

                priceText.setText(skuDetails.getPrice() + " / mese");
            }

            String order = "NON DISPONIBILE";

            if (purchase != null) {

                if ( !TextUtils.isEmpty(purchase.getOrderId())) {

                    order = purchase.getOrderId();
                }

                // Purchase state 1 is the billing library's purchased state; a pending or
                // unspecified purchase leaves the status as "NON ATTIVO".
                if (purchase.getPurchaseState() == 1) {

                    status = "ATTIVO";
                }
                // Checked after the state, so a non-renewing purchase always shows "ANNULLATO",
                // even when its state is 1. A purchase in state 2 that does not renew also ends up
                // "ANNULLATO".
                if (!purchase.isAutoRenewing())
                {
                    status = "ANNULLATO";
                }

            }

            if ( orderText != null ) {

                orderText.setText(order);
            }

            if ( statusText != null ) {

                statusText.setText(status);
            }

            if ( purchaseButton != null ) {

                // The button label and note visibility follow the final status string, so the
                // three labels map to active, cancelled and any other status.
                if ( status.equals("ATTIVO")) {

                    purchaseButton.setText(getResources().getString(R.string.i18n_premium_button_ko));
                    noteText.setVisibility(View.VISIBLE);

                } else if ( status.equals("ANNULLATO")) {

                    purchaseButton.setText(getResources().getString(R.string.i18n_premium_button_kk));
                    noteText.setVisibility(View.VISIBLE);

                } else {

                    purchaseButton.setText(getResources().getString(R.string.i18n_premium_button_ok));
                    noteText.setVisibility(View.GONE);
                }
            }

        } else {

            // The product container is hidden only when the error view exists.
            if ( errorText != null ) {

                errorText.setText(R.string.i18n_premium_error);
                errorText.setVisibility(View.VISIBLE);

                if ( productContainer != null ) {

                    productContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Takes a View argument so it can serve as a click handler. It does nothing unless both the
     * product details and the billing client are cached on the application.
     */
    public void getPremiunPurchase(View view) {

        SkuDetails skuDetails = null;
        Purchase purchase = null;
        BillingClient billingClient = null;

        Application application = getApplication();
        if ( application instanceof TCCApplication ) {

            skuDetails  = ((TCCApplication) application).skuDetails;
            purchase    = ((TCCApplication) application).purchase;
            billingClient = ((TCCApplication) application).billingClient;
        }

        if (skuDetails != null && billingClient != null ) {

            // Any recorded purchase whose state is not 0 (unspecified) goes to the store's
            // subscription page for this sku and package instead of starting a second purchase.
            if ( (purchase != null) && (purchase.getPurchaseState() != 0) ) {

                Intent browserInt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + skuDetails.getSku() + "&package=" + getResources().getString(R.string.package_name) ));
                startActivity(browserInt);

            } else {

                // The outcome of the purchase itself is not returned here; the result code only
                // reports whether the flow could be launched.
                BillingResult result = billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());

                int resultCode = result.getResponseCode();
                Log.d("BILLING", "launchBillingFlow() " + resultCode);
                // Any code other than 0 (OK) shows a short error toast.
                if ( resultCode != 0 ) {

                    Toast.makeText(this, getResources().getString(R.string.i18n_premium_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.settings, menu);

        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Pairs with the registration in onCreate, so the activity is not notified after it is
        // destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if ( id == R.id.menu_help ) {

            // Opens the help URL at its subscription anchor. The item is still passed to the
            // superclass afterwards.
            Intent browserInt = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help) + "#subscription"));
            startActivity(browserInt);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key
    ) {
        // Calls "equals" on the literal so a null key does not throw. Every other key is ignored.
        if ("tccPreferenceIsPremium".equals(key)) {

            refreshPremiumState();
        }
    }
}
