package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): the event that hands over the manager of loaded ads.
 */
public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
