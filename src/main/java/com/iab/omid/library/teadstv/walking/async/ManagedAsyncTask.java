/*
 * Base for background tasks that read or write a shared JsonSource and report completion through
 * an optional callback once their result reaches the main thread.
 */
package com.iab.omid.library.teadstv.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class ManagedAsyncTask extends AsyncTask<Object, Void, String> {

    public interface TaskCallback {
        void onTaskFinished(ManagedAsyncTask task);
    }

    public interface JsonSource {
        public JSONObject getJson();
        public void setJson(JSONObject json);
    }


    private TaskCallback callback;

    protected final JsonSource dataSource;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(String o) {
        // Subclasses that override onPostExecute must call super, because SerialExecutor starts
        // its next task only from this callback.
        if (callback != null) {
            callback.onTaskFinished(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public ManagedAsyncTask(JsonSource dataSource) {
        this.dataSource = dataSource;
    }
}
