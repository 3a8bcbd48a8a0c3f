// Stand-in for the Teads SDK (not served): an inread placement's answer.
package tv.teads.sdk;

public interface InReadAdModelListener extends AdPlacementListener {
    void onAdReceived(InReadAdBase ad, AdRatio ratio);

    void onAdRatioUpdate(AdRatio ratio);
}
