package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): the called members only; events are logged
 * locally and sent nowhere.
 */
public final class FirebaseAnalytics {
    public static final class Event {
        public static final String SEARCH = "search";
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SEARCH_TERM = "search_term";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
