// Stand-in for the Teads SDK (not served): one request's settings (the page url).
package tv.teads.sdk;

public final class AdRequestSettings {
    private AdRequestSettings() {
    }

    public static final class Builder {
        /**
         * Ignored here; Teads sends this url.
         */
        public Builder pageSlotUrl(String url) {
            return this;
        }

        public AdRequestSettings build() {
            return new AdRequestSettings();
        }
    }
}
