package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): one ad request.
 */
public class AdsRequest {
    public String adTagUrl;
    public AdDisplayContainer adDisplayContainer;

    public void setAdTagUrl(String url) {
        this.adTagUrl = url;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        this.adDisplayContainer = container;
    }
}
