package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): the event of a failed ad request.
 */
public class AdErrorEvent {
    public final String message;

    public AdErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** Stand-in for the IMA SDK: listener of ad errors. */
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
