// Stand-in for the Nielsen App SDK (not served): the measurement instance; no network.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class AppTracker {
    public final JSONObject config;
    public JSONObject metadata;

    public AppTracker(Context context, JSONObject config) {
        this.config = config;
    }

    public void loadMetadata(JSONObject data) {
        this.metadata = data;
    }
}
