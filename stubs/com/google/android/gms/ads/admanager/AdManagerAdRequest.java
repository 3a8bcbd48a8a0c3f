// Stand-in for Google Mobile Ads (not served): an ad manager request with custom targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest(Bundle customTargeting, String contentUrl) {
        super(customTargeting, contentUrl);
    }

    public static final class Builder extends AdRequest.Builder {
        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        @Override
        public Builder setContentUrl(String url) {
            super.setContentUrl(url);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(customTargeting, contentUrl);
        }
    }
}
