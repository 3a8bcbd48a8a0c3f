// Stand-in for Prebid Mobile (not served): an interstitial ad unit.
package org.prebid.mobile;

public final class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String configId) {
        super(configId);
    }
}
