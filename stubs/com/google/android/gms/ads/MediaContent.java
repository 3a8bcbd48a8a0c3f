// Stand-in for Google Mobile Ads (not served): a native ad's media.
package com.google.android.gms.ads;

public class MediaContent {
    /**
     * Always false; the SDK answers per ad.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
