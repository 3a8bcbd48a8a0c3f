package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): the event of a failed ad request.
 */
public class AdErrorEvent {
    public final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }

    /** Stand-in for the IMA SDK: listener of ad errors. */
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
