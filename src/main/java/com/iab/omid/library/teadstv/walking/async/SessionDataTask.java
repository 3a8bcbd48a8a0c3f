/*
 * Sends a payload to every registered ad session whose id is in verificationIds. It neither
 * compares the payload to the data source nor updates it, so each run delivers even when the JSON
 * has not changed.
 */
package com.iab.omid.library.teadstv.walking.async;

import com.iab.omid.library.teadstv.adsession.TrackedAdSession;
import com.iab.omid.library.teadstv.internal.AdSessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public class SessionDataTask extends SessionAsyncTask {
    /**
     * Set the data contained in the task
     */
    public SessionDataTask(ManagedAsyncTask.JsonSource dataSource, HashSet<String> verificationIds, JSONObject payload, long timestamp) {
        super(dataSource, verificationIds, payload, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {
        return payload.toString();
    }

    @Override
    public void onPostExecute(String json) {
        sendToSessions(json);
        super.onPostExecute(json);
    }

    private void sendToSessions(String data) {
        final AdSessionRegistry omidInstance = AdSessionRegistry.getInstance();

        if (omidInstance != null) {
            // Sessions are matched against the registry at delivery time, not when the task was
            // built, and a null registry means nothing is sent.
            for (TrackedAdSession adSession : omidInstance.getAdSessions()) {
                if (this.verificationIds.contains(adSession.getAdSessionId())) {
                    adSession.getPublisher().sendData(data, timestamp);
                }
            }
        }
    }

}
