/*
 * Load callback for Ad Manager interstitials, shared by two providers and chosen by kind: 0 casts
 * the owner to GamAdProvider and any other value to GoogleAdProvider, so a mismatched owner throws
 * ClassCastException. On success the ad is stored on the provider. On failure the provider's track
 * event is sent with the error message, a new interstitial is requested for the same unit, and the
 * stored ad is cleared.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class GamLoadCallback extends AdManagerInterstitialAdLoadCallback {
  public final int kind;
  public final AdNetwork owner;
  public final String adUnit;

  public GamLoadCallback(AdNetwork owner, String adUnit, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.adUnit = adUnit;
  }

  /**
   * The branches differ only in the debug log with request id and placement written for the Google
   * provider.
   */
  public final void assignAd(AdManagerInterstitialAd interstitial) {
    switch (this.kind) {
      case 0: {
        GamAdProvider provider = (GamAdProvider) this.owner;
        provider.interstitial = interstitial;
        return;
      }
      default: {
        GoogleAdProvider provider = (GoogleAdProvider) this.owner;
        Log.d("APPADS " + provider.config.requestId + " " + provider.config.placement, "3 gam response");
        provider.interstitial = interstitial;
        return;
      }
    }
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError adError) {
    // Both branches send the event before asking config for another interstitial, so each failure
    // yields one event and one new request.
    switch (this.kind) {
      case 0: {
        GamAdProvider provider = (GamAdProvider) this.owner;
        String adUnit = this.adUnit;
        provider.config.sendEvent(provider.getTrack(), null, adError.getMessage(), provider.trackMode);
        provider.config.requestInterstitial(adUnit);
        provider.interstitial = null;
        return;
      }
      default: {
        GoogleAdProvider provider = (GoogleAdProvider) this.owner;
        StringBuilder tag = new StringBuilder("APPADS ");
        tag.append(provider.config.requestId);
        tag.append(" ");
        tag.append(provider.config.placement);
        Log.d(tag.toString(), "5 errore [" + adError.getCode() + "] " + adError.getMessage());
        provider.config.sendEvent(provider.getTrack(), null, adError.getMessage(), provider.trackMode);
        provider.config.requestInterstitial(this.adUnit);
        provider.interstitial = null;
        return;
      }
    }
  }

  @Override
  public final void onAdLoaded(AdManagerInterstitialAd interstitial) {
    switch (this.kind) {
      case 0: {
        assignAd(interstitial);
        return;
      }
      default: {
        assignAd(interstitial);
      }
    }
  }
}
