package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/**
 * Stand-in for the IMA SDK (not served): makes the SDK's objects.
 */
public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    /**
     * Unlike the IMA SDK's loader, this one ignores the context it is made with.
     */
    public AdsLoader createAdsLoader(Context context) {
        return new AdsLoader();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
