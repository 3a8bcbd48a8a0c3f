/*
 * Sets up app-wide state at process start: the billing connection, the stored consent flag, the
 * premium flag and a one-time cleanup of saved competition ids after an app update. It tracks the
 * most recently started activity. Each time the whole process returns to the foreground, it either
 * shows an already loaded app-open ad or requests a new one with the config from getAdSettings.
 * Premium status stops config loading, and the consent flag cmpChecked decides whether any config
 * is returned. savePremiumState and acknowledgePurchase are static helpers that take the
 * application instance.
 */
package com.tcc.android.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.activity.RunnableTask;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.google.common.collect.ImmutableList;

import d9.JsonSectionParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ui.BaseAdActivity;
import app.ui.BillingConnector;
import app.ui.BillingListener;

import ads.AdConfig;
import ads.AdSlot;

import util.AdViewHelper;

public class TCCApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public BillingClient billingClient = null;
    public Purchase purchase = null;
    /** The single premium product of the older billing flow, read by PremiumActivity. */
    public com.android.billingclient.api.SkuDetails skuDetails = null;
    public static final ImmutableList PREMIUM_SKU = ImmutableList.of("premium_1");

    public final HashMap extras = new HashMap<>();
    /**
     * Seeded from AdViewHelper in onCreate and changed by savePremiumState; while it is true,
     * getAdSettings returns no config.
     */
    public boolean isPremium = false;
    /**
     * Consent flag read from default preferences; getAdSettings returns null until it is true.
     */
    public boolean cmpChecked = false;

    public final Handler handler = new Handler();
    public final RunnableTask delayedTask = new RunnableTask(27, this);
    public Activity currentActivity = null;
    public boolean appOpenEnabled = true;

    public com.nielsen.app.sdk.AppTracker nielsenSdk = null;
    /**
     * App-open ad slot. If its network shows the ad on the next foreground return, the slot is
     * dropped; otherwise it is replaced by a new request.
     */
    public AdSlot adSession = null;

    public String lastPurchaseToken;

    /**
     * Cached ad config, filled once by getAdSettings and cleared while premium or before consent.
     */
    public AdConfig adSettings = null;


    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);


        try {
            // load the AsyncTask class early
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }

        isPremium = AdViewHelper.isPremium(getApplicationContext());

        Log.d("TCC BILLING", "Start setup");

        PurchasesUpdatedListener purchasesUpdatedListener = new BillingListener(this);

        this.billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        if (this.billingClient != null) {
            this.billingClient.startConnection(new BillingConnector(this));
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        if (prefs != null) {
            this.cmpChecked = prefs.getBoolean("tccPreferenceIsCMPChecked", false);
        }

        // flag to indicate version is different
        Boolean isDifferentVersion = false;

        // take the version
        int version = Integer.MIN_VALUE;
        // If the package lookup fails, version stays at MIN_VALUE, and both the version check and
        // the competition cleanup are skipped.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e) {
            // do nothing
        }

        // if it is set get it from sharedPreferences
        if(version > Integer.MIN_VALUE) {
            // get the version from prefs
            SharedPreferences sharedPref = this.getSharedPreferences("tccShareUtilName", MODE_PRIVATE);
            // A first install has no stored version, so it reads MIN_VALUE, counts as a different
            // version and saves the current one.
            int oldVersion = sharedPref.getInt("tccShareUtilAppVersion", Integer.MIN_VALUE);
            // if it is different the saved competitions are filtered
            if (oldVersion != version) {
                // set the version
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("tccShareUtilAppVersion", version);
                editor.apply();
                // set flag
                isDifferentVersion = true;
            }
        }

        // keep only competition 528 and competitions from 593 on
        if (isDifferentVersion) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            final String tornei = pref.getString("tccPreferenceTornei", "");
            if (!tornei.equals("")) {
                final ArrayList<String> list = new ArrayList<>(Arrays.asList(tornei.split(",")));
                String newTornei = "";
                for (String id : list) {
                    final Integer iId = Integer.parseInt(id);
                    // For example, a stored list 10,528,600 becomes 528,600: 10 is dropped, 528 is
                    // kept as the exception and 600 passes the 593 bound.
                    if (iId != 528 && iId < 593) {
                        continue;
                    }
                    if (!newTornei.equals("")) {
                        newTornei += ",";
                    }
                    newTornei += id;
                }
                // The filtered string is written even when nothing was removed, and it becomes
                // empty when no id survives.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("tccPreferenceTornei", newTornei);
                editor.apply();
            }
        }

        // Observing the process lifecycle makes the annotated handlers below fire when the app as
        // a whole goes to the background or the foreground, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void appInPauseState() {

    }

    /**
     * Runs each time the app comes back to the foreground. If an existing slot's network returns
     * true from showAppOpen, the slot is dropped and nothing new is requested. Otherwise,
     * including when the slot has no network, a new app_open slot is requested. It uses the
     * current activity's targetingParams, or an empty map if that activity is not a
     * BaseAdActivity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResumeState() {

        if (this.adSession != null) {
            Boolean dismissed = this.adSession.appOpenNetwork != null ? this.adSession.appOpenNetwork.showAppOpen() : Boolean.FALSE;

            if (dismissed) {
                this.adSession = null;
                return;
            }
        }

        if (this.currentActivity != null) {
            // A null config, as for premium users or before the consent check, means no request is
            // made.
            AdConfig adConfig = this.getAdSettings(this.currentActivity);
            if (adConfig != null) {
                Map extras = this.currentActivity instanceof BaseAdActivity ?
                        ((BaseAdActivity) this.currentActivity).targetingParams : new HashMap<>();
                this.adSession = new AdSlot(adConfig, "app_open", "", extras);
                this.adSession.requestAd("");
            }
        }
    }

    /**
     * Loads the ad config once and caches it in adSettings. While premium, it clears the cache and
     * returns null. Otherwise, on first use, it parses the config from the parser's cache file
     * when that file exists and is non-empty. A missing file, or any read or parse failure, leaves
     * the default AdConfig built from the parser's context. Without consent the freshly loaded
     * config is discarded, so loading runs again on the next call.
     */
    public final AdConfig getAdSettings(Activity activity) {
        if (this.isPremium) {
            this.adSettings = null;
        }
        else if (this.adSettings == null) {
            JsonSectionParser jsonSectionParser = new JsonSectionParser(activity);
            AdConfig instance = new AdConfig((Context) jsonSectionParser.context);
            File file = new File((String) jsonSectionParser.cachePath);
            if (file.exists() && file.length() > 0) {
                String line;
                String str = "";
                try {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader((String) jsonSectionParser.cachePath));
                    while ((line = bufferedReader.readLine()) != null) {
                        str = str + line;
                    }
                    bufferedReader.close();
                    instance = jsonSectionParser.parse(new JSONObject(str));
                } catch (Exception ignore) {}
            }
            this.adSettings = instance;
            if (!this.cmpChecked) {
                this.adSettings = null;
            }
        }
        // A config the fetch has just set also waits for the consent check.
        return this.cmpChecked ? this.adSettings : null;
    }


    /**
     * Always records the check time, as the Date's string form, in default preferences. It updates
     * the in-memory flag and writes tccPreferenceIsPremium only when the state actually changes.
     * For example, calling it with true while already premium only refreshes the timestamp.
     */
    public static void savePremiumState(TCCApplication pthis, boolean newState) {

        final Context context = pthis.getApplicationContext();

        String lastCheck = Calendar.getInstance().getTime().toString();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("tccPreferenceLastPremiumCheck", lastCheck);
            editor.apply();
        }

        if (pthis.isPremium != newState) {
            pthis.isPremium = newState;
            SharedPreferences premiumPrefs = PreferenceManager.getDefaultSharedPreferences(pthis.getApplicationContext());
            if (premiumPrefs != null) {
                SharedPreferences.Editor editor = premiumPrefs.edit();
                editor.putBoolean("tccPreferenceIsPremium", pthis.isPremium);
                editor.apply();
            }
        }
    }


    /**
     * Handles only purchases in the PURCHASED state, so pending ones are left alone. An
     * unacknowledged purchase is acknowledged through billingClient with its token, and the
     * response goes to a JsonSectionParser listener.
     */
    public static void acknowledgePurchase(TCCApplication pthis, Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if not done yet
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener listener = new JsonSectionParser(pthis, purchase, 3);
                pthis.billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            } else {
                Log.d("TCC BILLING", "Acquisto isAcknowledged: " + purchase.getOrderId());
            }

        }
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * The only callback that updates currentActivity. The stop and destroy callbacks leave it
     * unchanged, so it holds the most recently started activity.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        //do nothing
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        //do nothing
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        //do nothing
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }
}
