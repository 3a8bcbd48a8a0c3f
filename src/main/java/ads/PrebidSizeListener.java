/*
 * Gets the creative size found by Prebid's AdViewUtils for a loaded ad-manager banner. It resizes
 * the view to that size, then checks cancelled again because the lookup finishes later than the
 * load. Only when not cancelled does it save the request time, hand the view to the slot's
 * listener and send the tracking event.
 */
package ads;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.prebid.mobile.addendum.AdViewUtils;
import org.prebid.mobile.addendum.PbFindSizeError;

public final class PrebidSizeListener implements AdViewUtils.PbFindSizeListener {

    public final AdManagerAdView view;
    public final BannerLoadedListener outer;

    public PrebidSizeListener(BannerLoadedListener bannerLoadedListener, AdManagerAdView adManagerAdView) {
        this.outer = bannerLoadedListener;
        this.view = adManagerAdView;
    }

    @Override
    public final void success(int width, int height) {
        AdManagerAdView adManagerAdView = this.view;
        ViewGroup.LayoutParams layoutParams = adManagerAdView.getLayoutParams();
        // The width and height reported by Prebid are set on the view's existing layout params,
        // which must be non-null.
        layoutParams.width = width;
        layoutParams.height = height;
        adManagerAdView.setLayoutParams(layoutParams);
        BannerLoadedListener loadedListener = this.outer;
        GoogleAdProvider googleAdProvider = loadedListener.provider;

        if (!googleAdProvider.cancelled) {
            // This uses the slot captured by BannerLoadedListener, not the provider's current
            // config.
            AdSlot adSlot = loadedListener.config;
            adSlot.saveLastRequestTime();
            BannerListener bannerListener = adSlot.listener;
            if (bannerListener != null) {
                bannerListener.onBanner(adSlot, adSlot.placement, adManagerAdView);
            }
            adSlot.sendEvent(googleAdProvider.getTrack(), loadedListener.placement, null, googleAdProvider.trackMode);
        } else {
            // A release during the size lookup ends up here; the resized view is not delivered.
            Log.i("TCCADS " + googleAdProvider.config.requestId + " " + googleAdProvider.config.placement,
                    "6 gam response cancelled");
        }
    }

    @Override
    public final void failure(PbFindSizeError error) {
    }
}
