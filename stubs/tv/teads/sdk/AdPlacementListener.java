// Stand-in for the Teads SDK (not served): the events every Teads placement reports.
package tv.teads.sdk;

public interface AdPlacementListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(int errorCode, String message);

    void onAdImpression();

    void onAdExpandedToFullscreen();

    void onAdCollapsedFromFullscreen();

    void adOpportunityTrackerView(AdOpportunityTrackerView trackerView);

    void onFailToReceiveAd(String reason);
}
