// Stand-in for the Ogury SDK (not served): an interstitial. No network: an ad unit id containing
// "nofill" gets a no-fill error, any other a placeholder that closes as soon as it shows.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;

public final class OguryInterstitialAd {
    private final String adUnitId;
    private OguryInterstitialAdListener listener;
    private boolean loaded;

    public OguryInterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.contains("nofill")) {
                listener.onAdError(new OguryError(2008, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = false;
            listener.onAdDisplayed();
            listener.onAdClosed();
        });
    }
}
