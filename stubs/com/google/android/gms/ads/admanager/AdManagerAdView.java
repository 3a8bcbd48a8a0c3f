// Stand-in for Google Mobile Ads (not served): a banner view; a load shows the placeholder.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.PlaceholderAds;
import com.google.android.gms.ads.ResponseInfo;

public final class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes = {AdSize.BANNER};
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdManagerAdRequest request) {
        PlaceholderAds.post(() -> {
            if (!PlaceholderAds.fills(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(PlaceholderAds.noFill());
                }
                return;
            }
            fill();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Shows the placeholder at the first size asked for. */
    void fill() {
        removeAllViews();
        // This stub always uses the first size, while the SDK may serve any of the sizes set.
        PlaceholderAds.dress(this, adSizes[0]);
        responseInfo = new ResponseInfo("placeholder", null);
    }

    /**
     * Pause and resume do nothing here, while the SDK's pause and resume stop and restart the ad
     * view's extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
