// Stand-in for the Ogury SDK (not served): an interstitial's events.
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryInterstitialAdListener {
    void onAdLoaded();

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    void onAdError(OguryError error);
}
