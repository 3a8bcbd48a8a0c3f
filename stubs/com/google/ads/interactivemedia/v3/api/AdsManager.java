package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served): controls a loaded ad. The stand-in never loads one.
 */
public interface AdsManager {
    void init();
    void pause();
    void resume();
}
