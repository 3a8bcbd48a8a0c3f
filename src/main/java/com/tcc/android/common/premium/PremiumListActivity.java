/*
 * Lets the user buy a subscription and shows the state of one already bought. onCreate binds the
 * views and calls refreshPremiumStatus, which branches on the purchase held by the application.
 * Without a purchase, populateOffers turns the loaded ProductDetails into a radio list whose ids
 * key offerMap, and getPremiumPurchase launches the billing flow for the checked entry. With a
 * purchase, verifyPurchase queries the Play Developer API on a worker thread and posts
 * showSubscription back through the handler, which rebuilds the list with the bought offer
 * checked. Changes to the two premium preference keys, and the restore action, lead back into
 * refreshPremiumStatus.
 */
package com.tcc.android.common.premium;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.RunnableTask;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.internal.z_2;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.androidpublisher.AndroidPublisher;
import com.google.api.services.androidpublisher.model.OfferDetails;
import com.google.api.services.androidpublisher.model.SubscriptionPurchase;
import com.google.api.services.androidpublisher.model.SubscriptionPurchaseLineItem;
import com.google.api.services.androidpublisher.model.SubscriptionPurchaseV2;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.common.collect.ImmutableList;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.sampdorianews.R;

import ja.OfferEntry;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.BaseAdActivity;

public class PremiumListActivity extends BaseAdActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Radio id of the first offer, which alone gets a top margin.
	 */
	public static final int DEFAULT_POSITION = 0;

	public TextView errorText;
	public TextView costText;
	public TextView dataText;
	public TextView descText;
	public TextView statusText;
	public TextView orderText;
	public TextView noteText;

	public Button buyButton;
	public Button cancelButton;
	public Button restoreButton;

	public ProgressBar loadingProgress;
	public CardView productContainer;

	public CardView subscriptionsCard;

	public RadioGroup subscriptionsGroup;
	/**
	 * Radio button id (a running count from 0 across all products) to the product and offer it
	 * stands for; filled by populateOffers and read by getPremiumPurchase through the group's
	 * checked id.
	 */
	public final HashMap<Integer, OfferEntry> offerMap = new HashMap<>();
	public SharedPreferences preferences;

	/**
	 * Created with the activity on the UI thread, so runnables posted from the verification thread
	 * touch the views on that thread.
	 */
	public final Handler handler = new Handler();

	/**
	 * Returns null when the application object is of another class; every caller checks for that.
	 */
	public final TCCApplication getTccApplication() {
		Application application = getApplication();
		if (application instanceof TCCApplication) {
			return (TCCApplication) application;
		} else {
			return null;
		}
	}

	/**
	 * Rebuilds the offer list from application.extras and checks the offer whose base plan and
	 * offer id equal the arguments, provided its product is the first product of
	 * application.purchase; a null argument matches only a null id. When nothing is loaded it
	 * disables buying and shows the connection error. It always ends by showing the list card and
	 * hiding the progress bar.
	 */
	public final void populateOffers(String basePlanId, String offerId) {
		boolean productsLoaded = false;
		
		TCCApplication application = getTccApplication();
		if (application !=  null) {
			HashMap<String, ProductDetails> products = application.extras;
	        if (products != null && ! products.isEmpty()) {
	            productsLoaded = true;
	            
	            HashMap<Integer, OfferEntry> offerDetailGroups = offerMap;
	            // A non-empty offerMap means the list was filled before, so the old views are
	            // removed before new ones are added.
	            if ( ! offerDetailGroups.isEmpty() ) {
		            subscriptionsGroup.removeAllViews();
	            }
	            
	        	// Shared across all products: once a base plan id is recorded here, later offers
	        	// with that base plan id are skipped.
	        	List<String> offerIds = new ArrayList<>();
		        int i = 0;
		        for(Map.Entry<String, ProductDetails> productData : products.entrySet()) {
		        	@SuppressLint("InflateParams")
					View view = View.inflate(this, R.layout.premium_product_item, null);
		        	((TextView) view.findViewById(R.id.product_title)).setText(productData.getValue().getName());

		        	// Marks this product as the bought one when its id equals the first product of
		        	// the purchase; only then can one of its offers be checked.
		        	boolean isSelectedProduct = 
		        		(application.purchase != null)
		        		&& (( application.purchase.getProducts() != null ) 
		        				&& (application.purchase.getProducts().get(0) != null))
		        		&& productData.getValue().getProductId().equals(application.purchase.getProducts().get(0));
		        	// The product title view goes into the group ahead of its offers.
		        	subscriptionsGroup.addView(view);
		        	List<ProductDetails.SubscriptionOfferDetails> offers = productData.getValue().getSubscriptionOfferDetails();
		        	for (ProductDetails.SubscriptionOfferDetails offerDetails: offers) {
		        		boolean isSelectedBasicPlan = false;
		        		if ( ! offerIds.contains(offerDetails.getBasePlanId())) {
	                		String currentBasePlanId = (offerDetails.getBasePlanId() != null ? offerDetails.getBasePlanId() : "");
	                		String currentOfferId = (offerDetails.getOfferId() != null ? offerDetails.getOfferId() : "");
	                		// Only an offer with both ids records its base plan; for example, a
	                		// trial offer on p1m listed before the plain p1m base plan hides that
	                		// base plan, while in the reverse order both are shown.
	                		if ( ! currentOfferId.isEmpty() && ! currentBasePlanId.isEmpty() ) offerIds.add(currentBasePlanId);
		        			
	                		isSelectedBasicPlan = ((offerDetails.getBasePlanId() == null && basePlanId == null) || currentBasePlanId.equals(basePlanId));
		                	boolean isSelectedOffer = ((offerDetails.getOfferId() == null && offerId == null) || currentOfferId.equals(offerId));
		                	boolean selected = isSelectedProduct && isSelectedBasicPlan && isSelectedOffer;
	                		
		            	    RadioButton radioButton = (RadioButton) View.inflate(subscriptionsGroup.getContext(), R.layout.premium_offer_radiobutton, null);
		            	    ViewGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		            	    if (i == DEFAULT_POSITION) ((RadioGroup.LayoutParams)layoutParams).setMargins(0, (int) getResources().getDimension(R.dimen.marginMaterial), 0, 0);
		            	    radioButton.setLayoutParams(layoutParams);
	
		            	    // Label of the plan length from the base plan id; the singular forms
		            	    // use index 2 of the resource arrays, and p2y builds "2" plus the
		            	    // plural at index 1.
		            	    String recurringPricePeriod = "";
		                	if (offerDetails.getBasePlanId() != null) {
		                    	switch (offerDetails.getBasePlanId()) {
		                            case "p12m":
		                            case "p1y":
		                            	recurringPricePeriod = getResources().getStringArray(R.array.i18n_anno)[2];
		                                break;
		                            case "p2y":
		                            	recurringPricePeriod = "2 " + getResources().getStringArray(R.array.i18n_anno)[1];
		                                break;
		                            case "p1m":
		                            	recurringPricePeriod = getResources().getStringArray(R.array.i18n_mese)[2];
		                                break;
		                            case "p1w":
		                            	recurringPricePeriod = getResources().getStringArray(R.array.i18n_settimana)[2];
		                                break;
		                            default:
		                            	// unknown plans show their raw id
		                            	recurringPricePeriod = offerDetails.getBasePlanId();
		                                break;
		                        }
		                	}
		                	
		                	// The last pricing phase is the recurring price; for example, a
		                	// formatted price with period "P1M" becomes that price, a slash and
		                	// the month label from formatBillingPeriod.
		                	int pricingPhaseListSize = offerDetails.getPricingPhases().getPricingPhaseList().size();
		                	ProductDetails.PricingPhase price = offerDetails.getPricingPhases().getPricingPhaseList().get(pricingPhaseListSize -1);
		                	String billingPeriod = price.getBillingPeriod();
		                	String recurringPrice = "";
		                	if ( ! billingPeriod.isEmpty() ) {
		                		recurringPrice = formatBillingPeriod(billingPeriod, false);
		                		if (price.getFormattedPrice() != null) recurringPrice = price.getFormattedPrice() + "/" + recurringPrice;
		                	}
		                	String recurringPriceRow = recurringPricePeriod + " " + recurringPrice;
		                	
		                	String oneTimePaynentRow = "";
		                	// The first phase, when it is finite recurring or one-time, adds a
		                	// second row with the introductory price and its length; with a single
		                	// phase it is the same phase as above, and an infinitely recurring
		                	// first phase adds nothing.
		                	price = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
		                	if (price.getRecurrenceMode() == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
		                		oneTimePaynentRow = String.format(getResources().getString(R.string.premium_desc_prova),
		                				price.getFormattedPrice().toLowerCase(),
		                				formatBillingPeriod(price.getBillingPeriod(), true).toLowerCase());
		                	}
		                	else if (price.getRecurrenceMode() == ProductDetails.RecurrenceMode.NON_RECURRING) {
		                		oneTimePaynentRow = String.format(getResources().getString(R.string.premium_desc_una_tantum),
		                				price.getFormattedPrice().toLowerCase(),
		                				formatBillingPeriod(price.getBillingPeriod(), true).toLowerCase());
		                	}
		                	
		                    String offerButtonText = recurringPriceRow + ((oneTimePaynentRow.isEmpty() ? "" : "\n" + oneTimePaynentRow));
		                	
		                    SpannableString span = new SpannableString(offerButtonText);
		                    // Shrinks to 80% everything after the first row, that is the line
		                    // break and the introductory row; with no second row the range is
		                    // empty.
		                    span.setSpan(new RelativeSizeSpan(0.8f), recurringPriceRow.length(), offerButtonText.length(), 0);
		                    radioButton.setText(span);
		                	
		                    // The id doubles as the offerMap key stored just below.
		                    radioButton.setId(i);
		                    if (selected) {
		                    	radioButton.setBackgroundColor(getResources().getColor(R.color.tccGrayLight));
		                    }
		                    radioButton.setChecked(selected);
		                    subscriptionsGroup.addView(radioButton);
		                    offerDetailGroups.put(i, new OfferEntry(productData.getValue(), offerDetails));
	
		                    i += 1;
						}
		            }
		            Log.v(
		                "TCC BILLING",
		                productData.getValue().getTitle() + " [" + productData.getValue().getProductId() + "] " + productData.getValue().toString());
	
	            	// Runs once per product, so the button is shown and enabled as soon as any
	            	// product exists.
	            	buyButton.setVisibility(View.VISIBLE);
	            	buyButton.setEnabled(true);
		        }
	        }
		}

        if (! productsLoaded ) {
        	// caso di mancata connessioen
            buyButton.setEnabled(false);
            errorText.setText(getResources().getString(R.string.error_connection));
            errorText.setVisibility(View.VISIBLE);
        }
	    
	    // switchare la modalit√† di visualizzazione
        setSubscriptionVisibility(View.VISIBLE, View.GONE);
	}

	/**
	 * Hides any earlier error, then either verifies the held purchase or, without one, lists the
	 * offers.
	 */
	public final void refreshPremiumStatus() {

		errorText.setVisibility(View.GONE);

		TCCApplication application = getTccApplication();
        // With a purchase, the offer list and product details are hidden behind the progress bar
        // until showSubscription fills them.
        if (application !=  null && application.purchase != null) {
            setSubscriptionVisibility(View.GONE, View.VISIBLE);
            setContainerVisibility(View.GONE, View.VISIBLE);
            restoreButton.setVisibility(View.GONE);

            // Token and product id are read here on the UI thread; the network calls run on a new
            // thread because Android does not allow network access on the main thread.
            String purchaseToken = application.purchase.getPurchaseToken();
			String productId = application.purchase.getProducts().get(0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					verifyPurchase(productId, purchaseToken);
				}
			}).start();
        } else {
            if (restoreButton != null) {
            	// A hidden restore button with a visible progress bar is the state left by
            	// restorePremiumPurchase, so a refresh in that state with no purchase shows the
            	// empty-result toast; otherwise the restore button is offered.
            	if (restoreButton.getVisibility() == View.GONE && loadingProgress.getVisibility() == View.VISIBLE) {
            		String message =  getResources().getString(R.string.i18n_empty_result);
 	                Toast.makeText(PremiumListActivity.this, message, Toast.LENGTH_LONG).show();	
                }
            	else restoreButton.setVisibility(View.VISIBLE);
            }
            
        	// Null ids check nothing; populateOffers also hides the progress bar.
        	populateOffers(null, null);
        }
    }

	/**
	 * Asks the Play Developer API for the subscription behind the purchase, with the service
	 * credentials of the asset google-apis.json, and shows it; when the asset or the service is
	 * missing it shows premium_errore_aggiornamento_pagina. Runs off the UI thread and posts the
	 * view updates to the handler.
	 */
	public final void verifyPurchase(String productId, String purchaseToken) {
		try {
			GoogleCredentials credentials = GoogleCredentials.fromStream(getAssets().open("google-apis.json"));
			AndroidPublisher publisher = new AndroidPublisher.Builder(GoogleNetHttpTransport.newTrustedTransport(),
					GsonFactory.getDefaultInstance(), new HttpCredentialsAdapter(credentials))
					.setApplicationName(getResources().getString(R.string.title))
					.build();
			String packageName = getResources().getString(R.string.package_name);
			// The first call returns price micros and currency for the cost row; the second
			// returns line items, state and latest order id. Both block, which is why this runs
			// off the UI thread.
			SubscriptionPurchase purchase = publisher.purchases().subscriptions().get(packageName, productId, purchaseToken).execute();
			SubscriptionPurchaseV2 subscription = publisher.purchases().subscriptionsv2().get(packageName, purchaseToken).execute();
			handler.post(() -> showSubscription(subscription, purchase));
		} catch (IOException | GeneralSecurityException e) {
			Log.e("APP BILLING", "Errore richiesta acquisti attivi [" + e.getMessage() + "]");
			// The failure is handed to the UI thread as a RunnableTask built with this activity.
			handler.post(new RunnableTask(28, this));
		}
	}

	/**
	 * Shows the verified subscription: its offer checked in the list, product name, price with
	 * the validity taken from the first offer tag (e.g. "p1m"), expiry, order id and state, and
	 * the buttons that fit the state.
	 */
	public final void showSubscription(SubscriptionPurchaseV2 subscription, SubscriptionPurchase subscriptionPurchase) {
		// Shows the product details and hides the progress bar shown by refreshPremiumStatus.
		setContainerVisibility(View.VISIBLE, View.GONE);
		// Only the first line item is used; an empty list leaves it null, so the list is built
		// with no offer checked and the expiry row is left unchanged.
		SubscriptionPurchaseLineItem lineItem = !subscription.getLineItems().isEmpty() ? subscription.getLineItems().get(0) : null;
		OfferDetails offerDetails = lineItem != null ? lineItem.getOfferDetails() : null;
		if (offerDetails != null) {
			populateOffers(offerDetails.getBasePlanId(), offerDetails.getOfferId());
		} else {
			populateOffers(null, null);
		}
		if (productContainer != null) {
			productContainer.setVisibility(View.VISIBLE);
		}
		TCCApplication application = getTccApplication();
		if (application != null && application.purchase != null) {
			// extras is keyed by product id, so the bought product's name replaces the description
			// when it is found and non-empty.
			ProductDetails product = (ProductDetails) application.extras.get(application.purchase.getProducts().get(0));
			String name = product != null ? product.getName() : null;
			if (descText != null && name != null && !name.isEmpty()) {
				descText.setText(name);
			}
		}
		if (costText != null) {
			List<String> offerTags = offerDetails != null ? offerDetails.getOfferTags() : null;
			String period = "";
			String billingPeriod = (offerTags == null || offerTags.isEmpty()) ? period : offerTags.get(0);
			// Three-character tag: a prefix letter, a one-digit count and a unit (y, m, w or d)
			if (!billingPeriod.isEmpty() && billingPeriod.length() == 3) {
				// For example "p1m" gives count 1 and unit M, hence the singular month label at
				// index 2, and "p3m" gives "3" plus the plural at index 1, both lowercased. An
				// unknown unit such as "p1x" leaves period empty, so the raw tag is shown; with no
				// tag or a tag of another length the validity is empty.
				int count = Integer.parseInt(billingPeriod.substring(1, 2));
				String unit = billingPeriod.substring(2).toUpperCase();
				int array = unit.equals("Y") ? R.array.i18n_anno : unit.equals("M") ? R.array.i18n_mese
						: unit.equals("W") ? R.array.i18n_settimana : unit.equals("D") ? R.array.i18n_giorno : 0;
				if (array != 0) {
					period = (count == 1) ? getResources().getStringArray(array)[2] : count + " " + getResources().getStringArray(array)[1];
				}
				period = period.isEmpty() ? billingPeriod : period.toLowerCase();
			}
			String suffix = " (" + String.format(getResources().getString(R.string.premium_validita), period) + ")";
			// The price is in micros: 2990000 divided by 1000000 gives 2.99, printed with two
			// decimals in the default locale and followed by the currency symbol of the ISO code.
			Long priceMicros = subscriptionPurchase.getPriceAmountMicros();
			String currencyCode = subscriptionPurchase.getPriceCurrencyCode();
			costText.setText(new DecimalFormat("#0.00").format(priceMicros / 1000000.0f) + " "
					+ Currency.getInstance(currencyCode).getSymbol() + suffix);
		}
		if (dataText != null && lineItem != null) {
			String expiryTime = lineItem.getExpiryTime();
			try {
				// The trailing Z is turned into +0000 because the SimpleDateFormat letter Z takes
				// a numeric offset, and the pattern needs milliseconds. The result is shown as
				// day/month/year hours:minutes in the device time zone; on any parse failure the
				// raw API string is shown.
				Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(expiryTime.replaceAll("Z$", "+0000"));
				expiryTime = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(parsed);
			} catch (Exception e) {
				Log.e("APP BILLING", "Errore data: " + e.getLocalizedMessage());
			}
			dataText.setText(expiryTime);
		}
		String status = "NON ATTIVO";
		String orderId = "NON DISPONIBILE";
		if (subscription.getLatestOrderId() != null && !subscription.getLatestOrderId().isEmpty()) {
			// Keeps the part before the first "..", so "A..1" becomes "A"; with no id the row
			// shows NON DISPONIBILE.
			orderId = subscription.getLatestOrderId().split("\\.{2}")[0];
		}
		// Any state other than active is shown with the premium_annullato text.
		if ("SUBSCRIPTION_STATE_ACTIVE".equals(subscription.getSubscriptionState())) {
			status = getResources().getString(R.string.premium_attivo);
		} else {
			status = getResources().getString(R.string.premium_annullato);
		}
		if (orderText != null) {
			orderText.setText(orderId);
		}
		if (statusText != null) {
			statusText.setText(status.toUpperCase());
		}
		if (buyButton != null) {
			// Compares against the same localized text set above, so the branch follows the active
			// state: the update label with cancel and note shown, or the buy label with both
			// hidden.
			if (status.equals(getResources().getString(R.string.premium_attivo))) {
				buyButton.setText(getResources().getString(R.string.premium_aggiorna).toUpperCase());
				cancelButton.setVisibility(View.VISIBLE);
				noteText.setVisibility(View.VISIBLE);
			} else {
				buyButton.setText(getResources().getString(R.string.i18n_premium_button_kk));
				cancelButton.setVisibility(View.GONE);
				noteText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Turns an ISO 8601 period with one unit, such as "P1M", into a label. The characters between
	 * the leading P and the last letter are the count, and the last letter is the unit, which must
	 * be upper case Y, M, W or D, else the result is "". Count 1 gives index 0 of the array,
	 * prefixed with "1 " when uppercaseNoFirst is true, so "P1W" gives "1 " plus the week label.
	 * Other counts give the count and index 1, so "P3M" gives "3" plus the plural month label. An
	 * empty input gives "".
	 */
	public final String formatBillingPeriod(String periodString, boolean uppercaseNoFirst) {
		String printable = "";
		if ( ! periodString.isEmpty() ) {
	    	Integer periodCount = Integer.valueOf(periodString.substring(1, periodString.length() - 1));
	    	String periodType = periodString.substring(periodString.length() - 1, periodString.length());
	    	String firstChar = uppercaseNoFirst ? "1 " : "";
	    	
        	if (periodType.equals("Y")) {
	    		printable = (periodCount == 1) ? firstChar + getResources().getStringArray(R.array.i18n_anno)[0] : periodCount + " " + getResources().getStringArray(R.array.i18n_anno)[1];
	    	}
        	else if (periodType.equals("M")) {
	    		printable = (periodCount == 1) ? firstChar + getResources().getStringArray(R.array.i18n_mese)[0] : periodCount + " " + getResources().getStringArray(R.array.i18n_mese)[1];
	    	}
        	else if (periodType.equals("W")) {
	    		printable = (periodCount == 1) ? firstChar + getResources().getStringArray(R.array.i18n_settimana)[0] : periodCount + " " + getResources().getStringArray(R.array.i18n_settimana)[1];
	    	}
        	else if (periodType.equals("D")) {
	    		printable = (periodCount == 1) ? firstChar + getResources().getStringArray(R.array.i18n_giorno)[0] : periodCount + " " + getResources().getStringArray(R.array.i18n_giorno)[1];
	    	}
		}
		return printable;
	}

    /**
     * Switches between the purchased-product details and the progress bar, skipping any view that
     * is still null.
     */
    public final void setContainerVisibility(int productVisibility, int progressVisibility){
    	if ( productContainer != null ) productContainer.setVisibility(productVisibility);
    	if ( loadingProgress != null ) loadingProgress.setVisibility(progressVisibility);
    }

	/**
	 * Shows or hides the offer card, its radio group and the buy button together, with the
	 * progress bar set separately; each view is skipped when null.
	 */
	public final void setSubscriptionVisibility(int cardVisibility, int progressVisibility){
    	if ( subscriptionsCard != null ) subscriptionsCard.setVisibility(cardVisibility);
    	if ( subscriptionsGroup != null ) subscriptionsGroup.setVisibility(cardVisibility);
    	if ( buyButton != null ) buyButton.setVisibility(cardVisibility);
    	if ( loadingProgress != null ) loadingProgress.setVisibility(progressVisibility);
    }

	/**
	 * Opens the Play Store subscriptions page for this package with lastPurchaseToken placed in
	 * the URL; without a non-empty value it shows a toast instead.
	 */
	public void cancelPremiumPurchase(@SuppressWarnings("unused") View view) {
		TCCApplication application = getTccApplication();
		if (application !=  null && application.lastPurchaseToken !=  null && ! application.lastPurchaseToken.isEmpty() ) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + application.lastPurchaseToken + "&package=" + getResources().getString(R.string.package_name))));
		} else {
			String message =  getResources().getString(R.string.premium_no_iter_cancellazione);
			Toast.makeText(PremiumListActivity.this, message, Toast.LENGTH_LONG).show();
        }
	}

	public void getPremiumPurchase(@SuppressWarnings("unused") View view) {
		TCCApplication application = getTccApplication();
		// getCheckedRadioButtonId returns -1 when nothing is checked, which is never a key of
		// offerMap, so that case shows the toast.
		if (application !=  null && application.billingClient !=  null && offerMap != null && offerMap.size() > 0 && offerMap.containsKey(subscriptionsGroup.getCheckedRadioButtonId())) {
	        // The checked radio id is the offerMap key set in populateOffers, giving the product
	        // and the token of the chosen offer.
	        String offerToken = offerMap.get(subscriptionsGroup.getCheckedRadioButtonId()).offerDetails.getOfferToken();
	        ProductDetails productDetails = offerMap.get(subscriptionsGroup.getCheckedRadioButtonId()).productDetails;
	        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
	            .setProductDetails(productDetails)
	            .setOfferToken(offerToken)
	            .build();
	        ImmutableList<BillingFlowParams.ProductDetailsParams> productParams = ImmutableList.of(productDetailsParams);
	        BillingFlowParams billingParams = BillingFlowParams.newBuilder()
	            .setProductDetailsParamsList(productParams)
	            .build();
	
			// Launch purchase flow
			BillingResult billingResult = application.billingClient.launchBillingFlow(this, billingParams);
			// Only the launch result is logged here; nothing in this method handles the outcome of
			// the purchase.
			Log.v("TCC BILLING", "Flusso di acquisto: " + billingResult.getDebugMessage());				
		} else {
			String message =  getResources().getString(R.string.premium_no_iter_acquisto);
			Toast.makeText(PremiumListActivity.this, message, Toast.LENGTH_LONG).show();	
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premium_list);
		setupLayout(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.i18n_premium_version_pay));

		// Every view is bound before refreshPremiumStatus, which dereferences several of them
		// without checks.
		loadingProgress = findViewById(R.id.new_premium_loading);
		
		subscriptionsCard = findViewById(R.id.card_subscriptions_list);
		subscriptionsGroup = findViewById(R.id.radiogroup_subscriptions);

		productContainer = findViewById(R.id.newProtuctCotainer);
		
    	errorText = findViewById(R.id.new_error_premium);
		costText = findViewById(R.id.new_cost_premium);
		dataText = findViewById(R.id.new_data_premium);
		descText = findViewById(R.id.new_desc_premium);
		statusText = findViewById(R.id.new_status_premium);
		orderText = findViewById(R.id.new_order_premium);
		noteText = findViewById(R.id.new_note);

		buyButton = findViewById(R.id.button_premium);
		cancelButton = findViewById(R.id.button_cancel_premium);
		restoreButton = findViewById(R.id.button_restore_premium);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Registers so that writes to the premium preference keys refresh the screen; it is
		// unregistered in onDestroy.
		preferences.registerOnSharedPreferenceChangeListener(this);

	    // populate and verification
        refreshPremiumStatus();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.premium, menu);
		
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item){
		if (item.getItemId() == R.id.menu_reload) {
            // The reload item starts the restore query.
            restorePremiumPurchase(item.getActionView());
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Only the premium flag and last-check keys trigger a refresh; other preference changes
		// are ignored.
		if (key.equals("tccPreferenceIsPremium") || key.equals("tccPreferenceLastPremiumCheck")) {
			refreshPremiumStatus();
		}
	}

	public void restorePremiumPurchase(@SuppressWarnings("unused") View view) {
		TCCApplication application = getTccApplication();
		if (application !=  null && application.billingClient !=  null) {
			// Hiding the restore button while showing the progress bar marks a restore in
			// progress, which refreshPremiumStatus checks in order to toast an empty result.
			restoreButton.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
			// Queries subscription purchases asynchronously, with a z_2 built from the application
			// as the callback; without a billing client nothing happens.
			application.billingClient.queryPurchasesAsync(queryParams, new z_2(application));
		}
	}
}
