// Stand-in for Prebid Mobile (not served): an ad unit's auction; no server, so it ends with no
// bids and the ad request goes on as it was.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

public abstract class AdUnit {
    protected final String configId;

    protected AdUnit(String configId) {
        this.configId = configId;
    }

    public void fetchDemand(Object adRequest, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(ResultCode.NO_BIDS));
    }
}
