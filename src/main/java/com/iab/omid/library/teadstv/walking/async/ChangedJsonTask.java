/*
 * Forwards a JSON payload to the tracked ad sessions listed in verificationIds only when it
 * differs from the JSON the data source currently holds. The comparison and the update of the
 * source run off the main thread in doInBackground. The session notification runs in
 * onPostExecute, where a null result means nothing is sent.
 */
package com.iab.omid.library.teadstv.walking.async;

import android.text.TextUtils;

import com.iab.omid.library.teadstv.adsession.TrackedAdSession;
import com.iab.omid.library.teadstv.internal.AdSessionRegistry;
import com.iab.omid.library.teadstv.utils.JsonUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ChangedJsonTask extends SessionAsyncTask {

    /**
     * Set the data contained in the task
     */
    public ChangedJsonTask(ManagedAsyncTask.JsonSource dataSource, HashSet<String> verificationIds, JSONObject payload, long timestamp) {
        super(dataSource, verificationIds, payload, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {

        // same json as the source: return null to avoid notifying the sessions
        if (JsonUtils.isSameJson(payload, dataSource.getJson()))
            return null;
        //update the source json object
        dataSource.setJson(payload);

        return payload.toString();
    }


    @Override
    public void onPostExecute(String json) {
        // isEmpty also covers the null returned for unchanged JSON.
        if (!TextUtils.isEmpty(json)) {
            notifySessions(json);
        }
        super.onPostExecute(json);
    }

    private void notifySessions(String data) {
        final AdSessionRegistry omidInstance = AdSessionRegistry.getInstance();

        if (omidInstance != null) {
            for (TrackedAdSession adSession : omidInstance.getAdSessions()) {
                if (this.verificationIds.contains(adSession.getAdSessionId())) {
                    adSession.getPublisher().sendChangedData(data, timestamp);
                }
            }
        }
    }

}
