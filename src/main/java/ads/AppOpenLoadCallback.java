/*
 * Receives the result of GoogleAdProvider.requestAppOpen. On success it stores the ad and its load
 * time, which showAppOpen needs before it will show anything. On failure it logs the error, sends
 * a tracking event carrying the message, and passes the request back to the slot.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdSlot config;
    public final String placement;
    public final GoogleAdProvider provider;

    public AppOpenLoadCallback(GoogleAdProvider GoogleAdProvider, AdSlot adSlot, String placement) {
        this.provider = GoogleAdProvider;
        this.config = adSlot;
        this.placement = placement;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdSlot adSlot = this.config;
        Log.e("TCC " + adSlot.requestId + " " + adSlot.placement, "Error: " + loadAdError.getMessage());
        GoogleAdProvider googleAdProvider = this.provider;
        googleAdProvider.config.sendEvent(googleAdProvider.getTrack(), null, loadAdError.getMessage(), googleAdProvider.trackMode);
        // The string passed on here is the one given at construction, which requestAppOpen fills
        // with its url argument, not the slot's placement.
        googleAdProvider.config.requestAppOpen(this.placement);
        // With loadedAt null, showAppOpen refuses to show even if an older appOpenAd is still set.
        googleAdProvider.loadedAt = null;
        googleAdProvider.interstitial = null;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AdSlot adSlot = this.config;
        Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement,
                "3 gam response (" + appOpenAd.getResponseInfo().getResponseId() + ")");
        GoogleAdProvider googleAdProvider = this.provider;
        googleAdProvider.appOpenAd = appOpenAd;
        // This timestamp is what the four-hour check in showAppOpen measures against.
        googleAdProvider.loadedAt = new Date();
    }
}
