/*
 * Callback for a shown app-open ad. On show and on dismiss it clears the provider's appOpenAd, so
 * showAppOpen returns false until another load stores an ad. On show it also saves the slot's
 * request time and sends the tracking event.
 */
package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenDismissCallback extends FullScreenContentCallback {

    public final GoogleAdProvider provider;

    public AppOpenDismissCallback(GoogleAdProvider GoogleAdProvider) {
        this.provider = GoogleAdProvider;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.provider.appOpenAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        GoogleAdProvider googleAdProvider = this.provider;
        googleAdProvider.appOpenAd = null;
        googleAdProvider.config.saveLastRequestTime();
        googleAdProvider.config.sendEvent(googleAdProvider.getTrack(), null, null, googleAdProvider.trackMode);
    }
}
