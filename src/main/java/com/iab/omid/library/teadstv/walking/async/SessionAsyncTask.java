/*
 * Holds the data shared by tasks that deliver a payload to a set of ad sessions.
 */
package com.iab.omid.library.teadstv.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionAsyncTask extends ManagedAsyncTask {
    protected final HashSet<String> verificationIds;
    protected final JSONObject payload;
    protected final long timestamp;

    public SessionAsyncTask(JsonSource dataSource, HashSet<String> verificationIds, JSONObject payload, long timestamp) {
        super(dataSource);
        // Copying the id set keeps later changes to the caller's set from altering which sessions
        // receive the payload.
        this.verificationIds = new HashSet<>(verificationIds);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
