// Stand-in for the Teads SDK (not served): a native placement's answer.
package tv.teads.sdk;

public interface NativeAdListener extends AdPlacementListener {
    void onAdReceived(NativeAd ad);
}
