// Stand-in for the Teads SDK (not served): an inread placement; page id 0 or less gets no fill,
// any other a placeholder ad. No network.
package tv.teads.sdk;

import android.os.Handler;
import android.os.Looper;

public final class InReadAdPlacement {
    private final int pageId;
    private int requests;

    InReadAdPlacement(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Ignores settings; Teads sends them with the request.
     */
    public int requestAd(AdRequestSettings settings, InReadAdModelListener listener) {
        int id = ++requests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pageId > 0) {
                listener.onAdReceived(new InReadAd(id), new AdRatio(16f / 9f));
            } else {
                listener.onFailToReceiveAd("No fill");
            }
        });
        return id;
    }
}
