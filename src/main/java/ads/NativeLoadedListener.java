/*
 * Handles a native ad returned by the AdLoader built in GoogleAdProvider.requestBanner. It logs
 * the response id, adds a marker when the ad came through the Facebook mediation adapter, and,
 * unless the provider was released, saves the request time, passes the ad to the slot's listener
 * and sends the tracking event.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdSlot config;
    /**
     * Filled by requestBanner with the slot's keyword; it is passed as the second argument of
     * sendEvent.
     */
    public final String placement;
    public final GoogleAdProvider provider;

    public NativeLoadedListener(GoogleAdProvider GoogleAdProvider, AdSlot adSlot, String placement) {
        this.provider = GoogleAdProvider;
        this.config = adSlot;
        this.placement = placement;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        String adapterSuffix;
        // Each part of the chain can be null, so every step is checked before the class name is
        // compared.
        if (nativeAd.getResponseInfo() != null && nativeAd.getResponseInfo().getMediationAdapterClassName() != null
                && nativeAd.getResponseInfo().getMediationAdapterClassName()
                .equals("com.google.ads.mediation.facebook.FacebookMediationAdapter")) {
            adapterSuffix = " Facebook";
        } else {
            adapterSuffix = "";
        }
        AdSlot adSlot = this.config;
        Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement,
                "3 gam response native (" + (nativeAd.getResponseInfo() != null ? nativeAd.getResponseInfo().getResponseId() : null) + ")" + adapterSuffix);
        Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement, "4 NO findPrebidCreativeSize");

        GoogleAdProvider googleAdProvider = this.provider;
        if (!googleAdProvider.cancelled) {
            // Delivery uses the provider's current slot rather than the slot captured in this
            // listener; the two differ if the provider has started another request since.
            AdSlot providerSlot = googleAdProvider.config;
            providerSlot.saveLastRequestTime();
            BannerListener bannerListener = providerSlot.listener;
            // With no listener set, the ad is dropped, but the request time and event are still
            // recorded.
            if (bannerListener != null) {
                bannerListener.onGoogleNativeAd(providerSlot, providerSlot.placement, nativeAd);
            }
            googleAdProvider.config.sendEvent(googleAdProvider.getTrack(), this.placement, null, googleAdProvider.trackMode);
        }
    }
}
