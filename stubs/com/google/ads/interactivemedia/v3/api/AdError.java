package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): the error that a failed ad request reports.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
