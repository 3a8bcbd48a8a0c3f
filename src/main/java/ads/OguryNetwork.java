/*
 * Loads and shows an Ogury interstitial for an AdSlot and reacts to its callbacks.
 * requestInterstitial loads with the unit id. showInterstitial shows the ad only once it has
 * loaded and keeps the intent it was given; the close or error callback then starts that intent.
 * On display the slot's last request time is recorded and a tracking event is sent, and on an
 * error the slot is asked for another interstitial network.
 */
package ads;

import android.content.Intent;
import android.util.Log;

import com.ogury.core.OguryError;
import com.ogury.ed.OguryInterstitialAd;
import com.ogury.ed.OguryInterstitialAdListener;

import org.json.JSONObject;

/**
 * Interstitial network; a pending intent saved in showInterstitial is started when the ad is closed.
 */
public final class OguryNetwork extends AdNetwork implements OguryInterstitialAdListener {
	public AdSlot adSlot;
	public OguryInterstitialAd oguryInterstitialAd;
	public String adUnitId;
	public Intent pendingIntent;

	@Override
	public final void requestBanner(AdSlot adSlot, String pageUrl) {
		/* do nothing */
	}

	@Override
	public final void requestInterstitial(AdSlot adSlot, String pageUrl) {
		this.adSlot = adSlot;
		// The page URL is kept only so onAdError can repeat the slot's request.
		this.adUnitId = pageUrl;
		Log.d("APPADS " + adSlot.requestId + " " + adSlot.placement, "1 request ogury ("+this.unit+")");
		this.oguryInterstitialAd = new OguryInterstitialAd(this.adSlot.context, this.unit);
		this.oguryInterstitialAd.setListener(this);
		this.oguryInterstitialAd.load();
	}

	@Override
	public final boolean showInterstitial(Intent intent) {
		boolean showed = false;
		// Before loading completes, or after display, this returns false and keeps no intent.
		if ((this.oguryInterstitialAd != null) && this.oguryInterstitialAd.isLoaded() && (this.adSlot != null)) {
			this.pendingIntent = intent;
			this.oguryInterstitialAd.show();
			showed = true;
		}
		return showed;
	}

	@Override
	public final void release() { /* do nothing */ }

	@Override
	public final void stop() { /* do nothing */ }

	@Override
	public final void start() { /* do nothing */ }

	@Override
	public final boolean isEligible(AdConfig adConfig) {
		// Needs both an ogury entry in the config and consent for that network.
		return ((adConfig != null) && adConfig.containsEntry("ogury") && adConfig.hasNetworkConsent("ogury"));
	}

	public OguryNetwork(JSONObject json) {
		super(json);
	}

	@Override
	public final void onAdClicked() { /* do nothing */ }

	@Override
	public final void onAdClosed() {
		if (this.pendingIntent != null) {
			this.adSlot.context.startActivity(this.pendingIntent);
			this.pendingIntent = null;
		}
	}

	@Override
	public final void onAdDisplayed() {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "5 display created");
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "6 display show (update frequency_cap)");
		// Cleared once displayed, so a second showInterstitial returns false until a new load.
		this.oguryInterstitialAd = null;
		this.adSlot.saveLastRequestTime();
		this.adSlot.sendEvent(getTrack(), null, null, this.trackMode);
	}

	@Override
	public final void onAdError(OguryError oguryError) {
		int errorCode = oguryError.getErrorCode();
		String errorMessage = oguryError.getLocalizedMessage();
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "5 errore [" + errorCode + "] " + errorMessage);
		this.adSlot.sendEvent(getTrack(), null, oguryError.getLocalizedMessage(), this.trackMode);
		// This network was removed from the slot's list when it was picked, so the retry goes to
		// the next candidate or ends in onError.
		this.adSlot.requestInterstitial(this.adUnitId);
		this.oguryInterstitialAd = null;
		// The pending intent still starts, so the activity the caller asked for opens even when
		// the ad fails.
		if (this.pendingIntent != null) {
			this.adSlot.context.startActivity(this.pendingIntent);
			this.pendingIntent = null;
		}
	}

	@Override
	public final void onAdLoaded() {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "3 ogury response");
	}
}
