package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;

/**
 * Stand-in for the IMA SDK (not served): loads ads for a request. It has no network and no ads:
 * every request answers at once through the error listeners, as a request without fill does.
 */
public class AdsLoader {
    public final ArrayList<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    public final ArrayList<AdsLoadedListener> loadedListeners = new ArrayList<>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        AdErrorEvent event = new AdErrorEvent(new AdError("No ad"));
        for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onAdError(event);
        }
    }

    /** Stand-in for the IMA SDK: listener of a loaded ad. */
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
