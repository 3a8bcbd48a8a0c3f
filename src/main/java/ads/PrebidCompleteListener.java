package ads;

import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.ResultCode;

/**
 * Runs once Prebid finishes: it logs the bid result, then starts the real ad-manager load with the
 * request that now carries the bid targeting: the AdLoader's load, or for mode 14 the
 * interstitial's load with its GamLoadCallback.
 */
public final class PrebidCompleteListener implements OnCompleteListener {

    public final AdSlot config;
    public final Object loader;
    public final int mode;
    public final GoogleAdProvider provider;
    public final AdManagerAdRequest request;

    public PrebidCompleteListener(GoogleAdProvider GoogleAdProvider, AdSlot adSlot, AdManagerAdRequest adManagerAdRequest, Object adLoader, int mode) {
        this.mode = mode;
        this.provider = GoogleAdProvider;
        this.config = adSlot;
        this.request = adManagerAdRequest;
        this.loader = adLoader;
    }

    @Override
    public final void onComplete(ResultCode resultCode) {
        int mode = this.mode;
        Object adLoader = this.loader;
        GoogleAdProvider googleAdProvider = this.provider;
        AdManagerAdRequest adManagerAdRequest = this.request;
        AdSlot adSlot = this.config;
        // Every banner mode behaves the same; modes 0, 1 and 13 are passed only to tell the calling
        // sites apart.
        switch (mode) {
            case 14:
                GoogleAdProvider.logPrebidResponse(googleAdProvider, "TCCADS " + adSlot.requestId + " " + adSlot.placement, resultCode, GoogleAdProvider.buildPrebidSummary(googleAdProvider, adManagerAdRequest.getCustomTargeting()));
                Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement, "3 gam request");
                AdManagerInterstitialAd.load(adSlot.context, googleAdProvider.unit, adManagerAdRequest, (GamLoadCallback) adLoader);
                break;
            case 0:
            default:
                GoogleAdProvider.logPrebidResponse(googleAdProvider, "TCCADS " + adSlot.requestId + " " + adSlot.placement, resultCode, GoogleAdProvider.buildPrebidSummary(googleAdProvider, adManagerAdRequest.getCustomTargeting()));
                Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement, "3 gam request");
                // The load starts whatever the result code, so a failed auction or one with no
                // bids still falls back to a plain ad-manager request.
                ((AdLoader) adLoader).loadAd(adManagerAdRequest);
                break;

        }
    }
}
