// Stand-in for the Ogury SDK (not served): start-up; no network.
package com.ogury.sdk;

public final class Ogury {
    private static OguryConfiguration configuration;

    private Ogury() {
    }

    public static void start(OguryConfiguration config) {
        configuration = config;
    }

    public static boolean isStarted() {
        return configuration != null;
    }
}
