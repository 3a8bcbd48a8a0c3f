// Stand-in for Prebid Mobile (not served): reads the IAB TCF keys the consent platform stored;
// null before PrebidMobile.initializeSdk, as in the SDK.
package org.prebid.mobile.rendering.sdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.prebid.mobile.PrebidMobile;

public final class UserConsentUtils {
    private UserConsentUtils() {
    }

    private static SharedPreferences prefs() {
        return PrebidMobile.isSdkInitialized() ? PreferenceManager.getDefaultSharedPreferences(PrebidMobile.getApplicationContext()) : null;
    }

    public static String tryToGetGdprConsent() {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString("IABTCF_TCString", null);
    }

    public static String tryToGetPurposeConsents() {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString("IABTCF_PurposeConsents", null);
    }

    public static Boolean tryToGetSubjectToGdpr() {
        SharedPreferences p = prefs();
        return p == null || !p.contains("IABTCF_gdprApplies") ? null : p.getInt("IABTCF_gdprApplies", 0) == 1;
    }
}
