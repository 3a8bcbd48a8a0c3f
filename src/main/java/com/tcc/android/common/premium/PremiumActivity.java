package com.tcc.android.common.premium;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import billing.BillingResponse;
import billing.BillingResponses;
import billing.BuyIntentTask;
import billing.ExtraParamsBuyIntentTask;
import billing.PurchaseFlowParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import playbilling.BillingLogger;

import ui.BaseActivity;

public class PremiumActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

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
        setupActivity(savedInstanceState, false, true);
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

        // Runs before the preference listener is registered, so the first paint does not depend on
        // a preference change.
        refreshPremiumState();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Reads the cached sku and purchase from the application and redraws the screen; safe to call
     * before the views exist because each view is null-checked.
     */
    public void refreshPremiumState() {

        SkuDetails skuDetails = null;
        Purchase purchase = null;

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

                // Parenthesised parts of the store title are dropped, so "Premium (News App)"
                // shows as "Premium".
                descText.setText(skuDetails.b.optString("title").replaceAll("\\(.*?\\) ?","").trim());
            }

            if ( priceText != null ) {

                priceText.setText(skuDetails.b.optString("price") + " / mese");
            }

            String order = "NON DISPONIBILE";

            if (purchase != null) {

                if ( !purchase.c.optString("orderId").isEmpty()) {

                    order = purchase.c.optString("orderId");
                }

                // Purchase state 1 marks the subscription as active.
                if (purchase.getPurchaseState() == 1) {

                    status = "ATTIVO";
                }
                // This check runs after the active check, so a purchase that is no longer
                // auto-renewing shows as cancelled even while still paid.
                if (!purchase.c.optBoolean("autoRenewing"))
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

                // Button label and note follow the status string: the active and cancelled states
                // both show the note, the unsubscribed state hides it.
                if ( status.equals("ATTIVO")) {

                    purchaseButton.setText(getResources().getString(R.string.i18n_premium_button_ko));
                    // noteText is not null-checked here, unlike the other views.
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

            // Without sku details the product area is hidden, but only when the error view exists.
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
     * Click handler for the purchase button; it does nothing when the application has no sku
     * details or no billing client yet.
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

            // Any purchase state other than 0 (including pending) opens the store's subscription
            // management page instead of a new purchase, avoiding a second subscription.
            if ( (purchase != null) && (purchase.getPurchaseState() != 0) ) {

                Intent browserInt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + skuDetails.getSku() + "&package=" + getResources().getString(R.string.package_name) ));
                startActivity(browserInt);

            } else {

                // The list always holds exactly one non-null entry here, so the emptiness, null,
                // same-type and same-package checks below cannot throw; they only matter if more
                // items are added.
                ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
                skuDetailsParamsList.add(skuDetails);

                if (skuDetailsParamsList.isEmpty()) {

                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int i;
                int size = skuDetailsParamsList.size();
                for ( i = 0; i < size; i++) {

                    if (skuDetailsParamsList.get(i) == null) {

                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                if (skuDetailsParamsList.size() > 1) {

                    SkuDetails firstSkuDetails = skuDetailsParamsList.get(0);
                    String skuType = firstSkuDetails.getType();
                    int size2 = skuDetailsParamsList.size();
                    for ( i = 0; i < size2; i++) {

                        SkuDetails skuDetails3 = skuDetailsParamsList.get(i);
                        // A play_pass_subs entry on either side exempts that pair from the type
                        // and package matching rules.
                        if (!skuType.equals("play_pass_subs") && !skuDetails3.getType().equals("play_pass_subs") && !skuType.equals(skuDetails3.getType())) {

                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = firstSkuDetails.c();
                    int size3 = skuDetailsParamsList.size();
                    for ( i = 0; i < size3; i++) {
                        SkuDetails skuDetails4 = skuDetailsParamsList.get(i);
                        if (!skuType.equals("play_pass_subs") && !skuDetails4.getType().equals("play_pass_subs") && !packageName.equals(skuDetails4.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }

                // Only skuDetailsList and hasSkuPackageName carry information; the other fields
                // are fixed at their empty values, so the matching bundle entries are never added.
                PurchaseFlowParams billingFlowParams = new PurchaseFlowParams();
                billingFlowParams.hasSkuPackageName = !skuDetailsParamsList.get(0).c().isEmpty();
                billingFlowParams.accountId = null;
                billingFlowParams.obfuscatedProfileId = null;
                billingFlowParams.oldSkuPurchaseToken = null;
                billingFlowParams.prorationMode = 0;
                billingFlowParams.skuDetailsList = skuDetailsParamsList;
                billingFlowParams.vrPurchaseFlow = false;

                BillingResponse result;

                // Builds the buy intent here and starts it from this activity; any failure leaves the loop with its result
                launchFlow: {
                    if ( !((BillingClientImpl) billingClient).isReady() ) {

                        result = BillingResponses.SERVICE_DISCONNECTED;
                        ((BillingClientImpl) billingClient).c(result);

                    } else {

                        ArrayList skuDetailsList = new ArrayList<SkuDetails>();
                        skuDetailsList.addAll(billingFlowParams.skuDetailsList);
                        SkuDetails skuDetails5 = (SkuDetails) skuDetailsList.get(0);
                        String itemType = skuDetails5.getType();
                        // Type "subs" needs the client's subscription flag h; without it the flow
                        // stops with SUBSCRIPTIONS_NOT_SUPPORTED.
                        if ( itemType.equals("subs") && !((BillingClientImpl) billingClient).h) {

                            BillingLogger.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                            result = BillingResponses.SUBSCRIPTIONS_NOT_SUPPORTED;
                            ((BillingClientImpl) billingClient).c(result);
                        } else if ((billingFlowParams.vrPurchaseFlow || billingFlowParams.accountId != null || billingFlowParams.obfuscatedProfileId != null || billingFlowParams.prorationMode != 0 || billingFlowParams.hasSkuPackageName) && !((BillingClientImpl) billingClient).j) {
                            BillingLogger.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = BillingResponses.EXTRA_PARAMS_NOT_SUPPORTED;
                            ((BillingClientImpl) billingClient).c(result);
                        } else if (skuDetailsList.size() <= 1 || ((BillingClientImpl) billingClient).o) {

                            String skuList = "";
                            int i4 = 0;
                            while (true) {

                                int size4 = skuDetailsList.size();
                                if (i4 >= size4) {
                                    break;
                                }

                                String valueOf = String.valueOf(skuList);
                                String valueOf2 = String.valueOf(skuDetailsList.get(i4));
                                StringBuilder sb = new StringBuilder(valueOf.length() + valueOf2.length());

                                sb.append(valueOf);
                                sb.append(valueOf2);
                                skuList = sb.toString();
                                if (i4 < skuDetailsList.size() - 1) {

                                    skuList = String.valueOf(skuList).concat(", ");
                                }
                                i4++;
                            }
                            int length = String.valueOf(skuList).length();
                            StringBuilder sb2 = new StringBuilder(length + 41 + itemType.length());

                            sb2.append("Constructing buy intent for ");
                            sb2.append(skuList);
                            sb2.append(", item type: ");
                            sb2.append(itemType);
                            BillingLogger.logVerbose("BillingClient", sb2.toString());

                            Future future;
                            // Flag j selects the extended buy intent carrying the option bundle;
                            // otherwise the plain BuyIntentTask sends only the sku and type.
                            if (((BillingClientImpl) billingClient).j) {
                                boolean pendingPurchasesSupported = ((BillingClientImpl) billingClient).k;
                                boolean pendingPurchasesEnabled = ((BillingClientImpl) billingClient).p;
                                String libraryVersion = ((BillingClientImpl) billingClient).b;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = billingFlowParams.prorationMode;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                    bundle.putString("accountId", billingFlowParams.accountId);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.obfuscatedProfileId)) {
                                    bundle.putString("obfuscatedProfileId", billingFlowParams.obfuscatedProfileId);
                                }
                                if (billingFlowParams.vrPurchaseFlow) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.oldSkuPurchaseToken)) {
                                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.oldSkuPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // Pending purchases are requested only when the client both
                                // supports and has enabled them.
                                if (pendingPurchasesSupported && pendingPurchasesEnabled) {

                                    bundle.putBoolean("enablePendingPurchases", true);
                                }

                                ArrayList skuDetailsTokens = new ArrayList<String>();
                                ArrayList offerIds = new ArrayList<String>();
                                ArrayList<String> offerIdTokens = new ArrayList<String>();
                                ArrayList<Integer> offerTypes = new ArrayList<Integer>();
                                ArrayList<String> serializedDocids = new ArrayList<String>();
                                int size5 = skuDetailsList.size();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                int hasOfferType = 0;
                                boolean hasSerializedDocid = false;
                                // The offer lists are index-aligned with skuDetailsList, so empty
                                // strings and zero offer types are added too; each list is put in
                                // the bundle only if at least one entry is non-empty or nonzero.
                                for (int i8 = 0; i8 < size5; i8++) {
                                    SkuDetails skuDetailsItem = (SkuDetails) skuDetailsList.get(i8);
                                    if (!skuDetailsItem.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(skuDetailsItem.b.optString("skuDetailsToken"));
                                    }
                                    String originalJson = skuDetailsItem.a;
                                    String offerIdToken = "";
                                    // A malformed original JSON leaves the token empty instead of
                                    // aborting the purchase.
                                    try {
                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                    } catch (JSONException ignored) {
                                    }
                                    String offerId = skuDetailsItem.b.optString("offer_id");
                                    int offerType = skuDetailsItem.b.optInt("offer_type");
                                    String serializedDocid = skuDetailsItem.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType == 0 ? 0 : 1;
                                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                    serializedDocids.add(serializedDocid);
                                }
                                if (!skuDetailsTokens.isEmpty()) {

                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                // An offer token on a client without flag m ends the flow with
                                // OFFER_ID_TOKEN_NOT_SUPPORTED before any intent is requested.
                                if (hasOfferIdToken) {
                                    if (!((BillingClientImpl) billingClient).m) {
                                        result = BillingResponses.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                        ((BillingClientImpl) billingClient).c(result);
                                        break launchFlow;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {

                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType != 0) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocid) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                }
                                boolean skuPackageNameSet = false;
                                if (!TextUtils.isEmpty(skuDetails5.c())) {
                                    bundle.putString("skuPackageName", skuDetails5.c());
                                    skuPackageNameSet = true;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                if (skuDetailsList.size() > 1) {
                                    ArrayList additionalSkus = new ArrayList<String>(skuDetailsList.size() - 1);
                                    ArrayList additionalSkuTypes = new ArrayList<String>(skuDetailsList.size() - 1);
                                    for (int i9 = 1; i9 < skuDetailsList.size(); i9++) {
                                        // For a three-item list this yields two entries each
                                        // (items 1 and 2); item 0 travels separately as
                                        // skuDetails5, so these lists must skip index 0.
                                        additionalSkus.add(((SkuDetails) skuDetailsList.get(i9)).getSku());
                                        additionalSkuTypes.add(((SkuDetails) skuDetailsList.get(i9)).getType());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // The proxy package comes from this activity's launching intent;
                                // when it is not installed the version is sent as "package not
                                // found" instead of failing.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra = getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    try {
                                        bundle.putString("proxyPackageVersion", ((BillingClientImpl) billingClient).e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }

                                // API level chosen for the buy intent: 15 only when the client
                                // flag n is set and a sku package name went into the bundle, else
                                // 9 when pending purchases are supported (k), else 7 for a VR flow
                                // and 6 otherwise.
                                int apiVersion = (((BillingClientImpl) billingClient).n && skuPackageNameSet) ? 15 : (!((BillingClientImpl) billingClient).k ? (!billingFlowParams.vrPurchaseFlow ? 6 : 7) : 9);
                                // The task is submitted with a 5000 ms timeout and then awaited
                                // below with the same 5000 ms, so a stalled billing service blocks
                                // the UI thread for up to five seconds.
                                future = ((BillingClientImpl) billingClient).e(new ExtraParamsBuyIntentTask((BillingClientImpl) billingClient, apiVersion, skuDetails5, itemType, billingFlowParams, bundle), 5000L, null, ((BillingClientImpl) billingClient).c);
                            } else {
                                future = ((BillingClientImpl) billingClient).e(new BuyIntentTask((BillingClientImpl) billingClient, skuDetails5, itemType), 5000L, null, ((BillingClientImpl) billingClient).c);
                            }
                            try {
                                // get() runs on the calling thread; a TimeoutException or
                                // CancellationException maps to SERVICE_TIMEOUT, any other
                                // exception to SERVICE_DISCONNECTED.
                                Bundle bundle2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = BillingLogger.getResponseCode(bundle2, "BillingClient");
                                BillingLogger.getDebugMessage(bundle2, "BillingClient");
                                // A nonzero code from the buy-intent bundle is copied into a fresh
                                // BillingResponse so the toast below shows for any store-side
                                // error.
                                if (responseCode != 0) {
                                    StringBuilder sb3 = new StringBuilder(52);
                                    sb3.append("Unable to buy item, Error response code: ");
                                    sb3.append(responseCode);
                                    BillingLogger.logWarn("BillingClient", sb3.toString());
                                    result = new BillingResponse();
                                    result.responseCode = responseCode;

                                    ((BillingClientImpl) billingClient).c(result);
                                    break launchFlow;
                                }
                                // The PendingIntent is handed to ProxyBillingActivity rather than
                                // launched here; the purchase outcome does not come back to this
                                // method, which reports OK as soon as the intent is started.
                                Intent intent = new Intent(this, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                this.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                int length2 = String.valueOf(skuList).length();
                                StringBuilder sb4 = new StringBuilder(length2 + 68);
                                sb4.append("Time out while launching billing flow: ; for sku: ");
                                sb4.append(skuList);
                                sb4.append("; try to reconnect");
                                BillingLogger.logWarn("BillingClient", sb4.toString());
                                result = BillingResponses.SERVICE_TIMEOUT;
                                ((BillingClientImpl) billingClient).c(result);
                                break launchFlow;
                            } catch (Exception e) {
                                int length3 = String.valueOf(skuList).length();
                                StringBuilder sb5 = new StringBuilder(length3 + 69);
                                sb5.append("Exception while launching billing flow: ; for sku: ");
                                sb5.append(skuList);
                                sb5.append("; try to reconnect");
                                BillingLogger.logWarn("BillingClient", sb5.toString());
                                result = BillingResponses.SERVICE_DISCONNECTED;
                                ((BillingClientImpl) billingClient).c(result);
                                break launchFlow;
                            }
                            // Reached only when the intent was started; every failure path above
                            // either sets result and leaves the block or falls into a sibling
                            // branch that sets it.
                            result = BillingResponses.OK;
                        }
                        else {
                            BillingLogger.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = BillingResponses.MULTI_ITEM_NOT_SUPPORTED;
                            ((BillingClientImpl) billingClient).c(result);
                        }
                    }
                }


                // Zero means the purchase screen was started; any other code shows a generic error
                // toast.
                int resultCode = result.responseCode;
                Log.d("BILLING", "launchBillingFlow() " + resultCode);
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

        // preferences is assigned only at the end of onCreate, so the listener registered there is
        // the one removed here.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if ( id == R.id.menu_help ) {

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
        // Only the premium flag triggers a redraw; other preference changes are ignored.
        if ("tccPreferenceIsPremium".equals(key)) {

            refreshPremiumState();
        }
    }
}
