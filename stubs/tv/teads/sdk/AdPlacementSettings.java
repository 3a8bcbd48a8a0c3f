// Stand-in for the Teads SDK (not served): a placement's settings (user consent).
package tv.teads.sdk;

import tv.teads.sdk.utils.userConsent.TCFVersion;

public final class AdPlacementSettings {
    private AdPlacementSettings() {
    }

    public static final class Builder {
        /**
         * Ignored here; Teads keeps this consent.
         */
        public Builder userConsent(String subjectToGdpr, String consent, TCFVersion version, int cmpSdkId) {
            return this;
        }

        public AdPlacementSettings build() {
            return new AdPlacementSettings();
        }
    }
}
