// Stand-in for Google Mobile Ads (not served): a native ad's assets (placeholder texts, no images).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAdvertiser() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public Image getIcon() {
        return null;
    }

    public Bundle getExtras() {
        return new Bundle();
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("placeholder", "com.google.ads.mediation.placeholder");
    }

    public void destroy() {
    }
}
