package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): one ad request.
 */
public class AdsRequest {
    public AdDisplayContainer adDisplayContainer;

    public void setAdDisplayContainer(AdDisplayContainer container) {
        this.adDisplayContainer = container;
    }
}
