// Stand-in for the User Messaging Platform (consent, not served): the consent status, kept in the
// app's preferences. The system property tcc.ump.required=false makes consent not required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    static final String STATUS = "ump_standin_status";
    final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The parameters are ignored here, while the SDK reads them, such as the debug settings and
     * the under-age flag.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        if (prefs.getInt(STATUS, ConsentStatus.UNKNOWN) != ConsentStatus.OBTAINED) {
            boolean required = !"false".equals(System.getProperty("tcc.ump.required"));
            prefs.edit().putInt(STATUS, required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED).apply();
        }
        // The failure listener is never called here, while the SDK calls it when the update cannot
        // be fetched.
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return prefs.getInt(STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public void reset() {
        prefs.edit().remove(STATUS).remove("IABTCF_TCString").remove("IABTCF_PurposeConsents")
                .remove("IABTCF_gdprApplies").apply();
    }
}
