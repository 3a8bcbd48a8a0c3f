package ads;

import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.ResultCode;

/**
 * Runs once Prebid finishes: it logs the bid result, then starts the real ad-manager load with the
 * request that now carries the bid targeting.
 */
public final class PrebidCompleteListener implements OnCompleteListener {

    public final AdSlot config;
    public final AdLoader loader;
    public final int mode;
    public final GoogleAdProvider provider;
    public final AdManagerAdRequest request;

    public PrebidCompleteListener(GoogleAdProvider GoogleAdProvider, AdSlot adSlot, AdManagerAdRequest adManagerAdRequest, AdLoader adLoader, int mode) {
        this.mode = mode;
        this.provider = GoogleAdProvider;
        this.config = adSlot;
        this.request = adManagerAdRequest;
        this.loader = adLoader;
    }

    @Override
    public final void onComplete(ResultCode resultCode) {
        int mode = this.mode;
        AdLoader adLoader = this.loader;
        GoogleAdProvider googleAdProvider = this.provider;
        AdManagerAdRequest adManagerAdRequest = this.request;
        AdSlot adSlot = this.config;
        // Every mode behaves the same; modes 0 and 1 are passed only to tell the calling sites
        // apart.
        switch (mode) {
            case 0:
            default:
                GoogleAdProvider.logPrebidResponse(googleAdProvider, "TCCADS " + adSlot.requestId + " " + adSlot.placement, resultCode, GoogleAdProvider.buildPrebidSummary(googleAdProvider, adManagerAdRequest.getCustomTargeting()));
                Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement, "3 gam request");
                // The load starts whatever the result code, so a failed auction or one with no
                // bids still falls back to a plain ad-manager request.
                adLoader.loadAd(adManagerAdRequest);
                break;

        }
    }
}
