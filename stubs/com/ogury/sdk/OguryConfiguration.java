// Stand-in for the Ogury SDK (not served): the start-up configuration.
package com.ogury.sdk;

import android.content.Context;

public final class OguryConfiguration {
    public final Context context;
    public final String assetKey;

    OguryConfiguration(Context context, String assetKey) {
        this.context = context;
        this.assetKey = assetKey;
    }

    public static final class Builder {
        private final Context context;
        private final String assetKey;

        public Builder(Context context, String assetKey) {
            this.context = context;
            this.assetKey = assetKey;
        }

        public OguryConfiguration build() {
            return new OguryConfiguration(context, assetKey);
        }
    }
}
