// Stand-in for the Teads SDK (not served): a native (infeed) placement; page id 0 or less gets no
// fill, any other a placeholder ad. No network.
package tv.teads.sdk;

import android.os.Handler;
import android.os.Looper;

public final class NativeAdPlacement {
    private final int pageId;
    private int requests;

    NativeAdPlacement(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Ignores settings; Teads sends them with the request.
     */
    public int requestAd(AdRequestSettings settings, NativeAdListener listener) {
        int id = ++requests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pageId > 0) {
                listener.onAdReceived(new NativeAd(id));
            } else {
                listener.onFailToReceiveAd("No fill");
            }
        });
        return id;
    }
}
