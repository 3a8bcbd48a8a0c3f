// Stand-in for Google Mobile Ads (not served): MobileAds' start-up calls; no network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;
    private static float volume = 1f;
    private static boolean muted;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAppVolume(float appVolume) {
        volume = appVolume;
    }

    public static void setAppMuted(boolean appMuted) {
        muted = appMuted;
    }

    /**
     * This version is fixed, while the SDK reports its own.
     */
    public static VersionInfo getVersion() {
        return new VersionInfo(23, 1, 0);
    }
}
