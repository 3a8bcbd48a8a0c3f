/*
 * Clears the data source's stored JSON off the main thread, returning no result.
 */
package com.iab.omid.library.teadstv.walking.async;

public class ClearJsonTask extends ManagedAsyncTask {

    public ClearJsonTask(JsonSource dataSource) {
        super(dataSource);
    }

    @Override
    public String doInBackground(Object... params) {
        dataSource.setJson(null);
        return null;
    }
}
