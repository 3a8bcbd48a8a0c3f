/*
 * Handles a banner view returned by the AdLoader that GoogleAdProvider.requestBanner builds. It
 * logs the response id and, unless the provider was released, asks Prebid's AdViewUtils to find
 * the creative's size. The banner reaches the slot's listener only from
 * PrebidSizeListener.success, which this class creates.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;

import org.prebid.mobile.addendum.AdViewUtils;

public final class BannerLoadedListener implements OnAdManagerAdViewLoadedListener {

    public final AdSlot config;
    /**
     * Filled by requestBanner with the slot's keyword, not its placement; it is later passed as
     * the second argument of sendEvent.
     */
    public final String placement;
    public final GoogleAdProvider provider;

    public BannerLoadedListener(GoogleAdProvider GoogleAdProvider, AdSlot adSlot, String placement) {
        this.provider = GoogleAdProvider;
        this.config = adSlot;
        this.placement = placement;
    }

    @Override
    public final void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView) {
        ResponseInfo responseInfo = adManagerAdView.getResponseInfo();
        AdSlot adSlot = this.config;
        // getResponseInfo can be null, so the id is read only when it is present.
        if (responseInfo != null) {
            Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement,
                    "3 gam response display (" + adManagerAdView.getResponseInfo().getResponseId() + ")");
        }

        GoogleAdProvider googleAdProvider = this.provider;
        // cancelled is set by release; after that the view is dropped without sizing or delivery.
        if (!googleAdProvider.cancelled) {
            Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement, "4 findPrebidCreativeSize check");
            AdViewUtils.findPrebidCreativeSize(adManagerAdView, new PrebidSizeListener(this, adManagerAdView));
        }
    }
}
