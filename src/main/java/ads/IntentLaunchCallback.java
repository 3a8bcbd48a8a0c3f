/*
 * Runs when a Google interstitial is shown and closed. When it is shown, the callback clears the
 * provider's interstitial, saves the slot's request time and sends the tracking event. When it is
 * dismissed, it starts the intent that was given to showInterstitial, so the navigation waits
 * until the ad is closed.
 */
package ads;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class IntentLaunchCallback extends FullScreenContentCallback {

    public final Intent intent;
    /**
     * 0 means the provider is a GamAdProvider; any other value means a GoogleAdProvider. A
     * mismatch makes the casts below throw.
     */
    public final int mode;
    public final AdNetwork provider;

    public IntentLaunchCallback(AdNetwork AdNetwork, Intent intent, int mode) {
        this.mode = mode;
        this.provider = AdNetwork;
        this.intent = intent;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int mode = this.mode;
        Intent intent = this.intent;
        AdNetwork adNetwork = this.provider;
        switch (mode) {
            case 0:
                ((GamAdProvider) adNetwork).config.context.startActivity(intent);
                return;
            default:
                ((GoogleAdProvider) adNetwork).config.context.startActivity(intent);
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int mode = this.mode;
        AdNetwork adNetwork = this.provider;
        switch (mode) {
            case 0:
                GamAdProvider gamAdProvider = (GamAdProvider) adNetwork;
                // Clearing the ad makes showInterstitial return false until another load stores
                // one.
                gamAdProvider.interstitial = null;
                gamAdProvider.config.saveLastRequestTime();
                gamAdProvider.config.sendEvent(gamAdProvider.getTrack(), null, null, gamAdProvider.trackMode);
                return;
            default:
                GoogleAdProvider googleAdProvider = (GoogleAdProvider) adNetwork;
                Log.d("TCCADS " + googleAdProvider.config.requestId + " " + googleAdProvider.config.placement,
                        "6 display show (update frequency_cap)");
                googleAdProvider.interstitial = null;
                googleAdProvider.config.saveLastRequestTime();
                googleAdProvider.config.sendEvent(googleAdProvider.getTrack(), null, null, googleAdProvider.trackMode);
                return;
        }
    }
}
