// Stand-in for Prebid Mobile (not served): SDK settings and start-up; no server status call.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public final class PrebidMobile {
    static Context context;
    private static boolean initialized;
    private static boolean shareGeoLocation;
    private static Host host = Host.APPNEXUS;
    private static String accountId = "";
    private static String statusEndpoint;

    private PrebidMobile() {
    }

    public static void initializeSdk(Context ctx, SdkInitializationListener listener) {
        context = ctx.getApplicationContext();
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(InitializationStatus.SUCCEEDED));
        }
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void checkGoogleMobileAdsCompatibility(String version) {
    }

    public static void setShareGeoLocation(boolean share) {
        shareGeoLocation = share;
    }

    public static void setPrebidServerHost(Host serverHost) {
        host = serverHost;
    }

    public static Host getPrebidServerHost() {
        return host;
    }

    public static void setCustomStatusEndpoint(String url) {
        statusEndpoint = url;
    }

    public static void setPrebidServerAccountId(String id) {
        accountId = id;
    }

    public static String getPrebidServerAccountId() {
        return accountId;
    }
}
