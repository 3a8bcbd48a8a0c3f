// Stand-in for Prebid Mobile (not served): finds a loaded banner creative's size; the stand-in's
// placeholder creative has the size of its view.
package org.prebid.mobile.addendum;

import android.view.View;
import android.view.ViewGroup;

public final class AdViewUtils {
    private AdViewUtils() {
    }

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        ViewGroup.LayoutParams params = adView != null ? adView.getLayoutParams() : null;
        if (params == null) {
            listener.failure(new PbFindSizeError("no creative"));
        } else {
            listener.success(params.width, params.height);
        }
    }
}
