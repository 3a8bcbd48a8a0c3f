/*
 * Requests Teads infeed (native) or inread ads for an AdSlot and routes Teads callbacks to the
 * slot. requestBanner builds consent and request settings and creates a placement chosen by
 * teads_type. Received ads go to the slot's listener with a success event. Failures send an error
 * event and ask the slot for its next network or backup. release sets loaded, after which received
 * ads and fail-to-receive callbacks are ignored.
 */
package ads;

import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;
import org.prebid.mobile.rendering.sdk.UserConsentUtils;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.AdPlacementSettings;
import tv.teads.sdk.AdRatio;
import tv.teads.sdk.AdRequestSettings;
import tv.teads.sdk.InReadAd;
import tv.teads.sdk.InReadAdBase;
import tv.teads.sdk.InReadAdModelListener;
import tv.teads.sdk.InReadAdPlacement;
import tv.teads.sdk.NativeAd;
import tv.teads.sdk.NativeAdListener;
import tv.teads.sdk.NativeAdPlacement;
import tv.teads.sdk.TeadsSDK;
import tv.teads.sdk.utils.userConsent.TCFVersion;

import util.AdViewHelper;

// teads infeed and inread advertising
public final class TeadsNetwork extends AdNetwork implements NativeAdListener, InReadAdModelListener {
	public AdSlot adSlot;
	/**
	 * Set by release; once true, received ads are not handed on and failures start no fallback.
	 */
	public boolean loaded = false;
	public NativeAdPlacement nativePlacement;
	public InReadAdPlacement inReadPlacement;
	public String pageUrl = "";
	/**
	 * Set when an inread ad arrives, so a later onFailToReceiveAd starts no fallback.
	 */
	public Boolean failed = false;
	public String teadsType;

	public TeadsNetwork(JSONObject json) {
		super(json);
		try {
			// Only infeed enables the network here; inread leaves enabled as it was, and any other
			// value leaves teadsType null.
			if (json.has("teads_type")) {
				String type = json.getString("teads_type");
				if (type.equals("infeed")) {
					this.teadsType = type;
					this.enabled = true;
				} else if (type.equals("inread")) {
					this.teadsType = type;
				}
			}
		} catch (Exception e) {
			/* do nothing */
		}
	}

	@Override
	public final void onAdClicked() { /* do nothing */ }

	@Override
	public final void onAdClosed() {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "onAdClosed");
	}

	@Override
	public final void onAdCollapsedFromFullscreen() {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "onAdCollapsedFromFullscreen");
	}

	@Override
	public final void onAdError(int errorCode, String message) {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "3 teads response ad error [" + errorCode + "] " + message);
		AdViewHelper.logEvent(this.adSlot.context, "banner_teads", "onAdError-" + this.adSlot.requestId + " Teads error [" + errorCode + "] " + message);

		// Only reports the error; unlike onFailToReceiveAd it doesn't move the slot to another
		// network.
		this.adSlot.sendEvent(getTrack(), this.adSlot.keyword, "Teads onAdError-" + this.adSlot.requestId + " (" + errorCode + ") " + message, this.trackMode);
	}

	@Override
	public final void onAdImpression() { /* do nothing */ }

	@Override
	public final void onAdReceived(NativeAd nativeAd) {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "3 teads response native (request identifier: " + nativeAd.getRequestIdentifier() + ")");
		// saveLastRequestTime runs before the listener, so the frequency cap counts from delivery.
		if (!this.loaded) {
			this.adSlot.saveLastRequestTime();
			if (this.adSlot.listener != null) {
				this.adSlot.listener.onTeadsNativeAd(this.adSlot, this.adSlot.placement, nativeAd);
			}
			this.adSlot.sendEvent(getTrack(), this.adSlot.keyword, null, this.trackMode);
		}
	}

	@Override
	public final void onAdExpandedToFullscreen() {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "onAdExpandedToFullscreen");
	}

	@Override
	public final void adOpportunityTrackerView(AdOpportunityTrackerView adOpportunityTrackerView) {
		if (this.adSlot.listener != null) {
			this.adSlot.listener.onAdOpportunityTracker(adOpportunityTrackerView);
		}
	}

	@Override
	public final void onAdReceived(InReadAdBase inReadAdBase, AdRatio adRatio) {
		InReadAd inreadAd = (InReadAd) inReadAdBase;
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "3 teads response inread (request identifier: " + inreadAd.getRequestIdentifier() + ")");
		this.failed = true;
		if (!this.loaded) {
			this.adSlot.saveLastRequestTime();
			if (this.adSlot.listener != null) {
				this.adSlot.listener.onInReadAd(this.adSlot, this.adSlot.placement, inreadAd);
			}
			this.adSlot.sendEvent(getTrack(), this.adSlot.keyword, null, this.trackMode);
		}
	}

	@Override
	public final void onAdRatioUpdate(AdRatio adRatio) {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "AD RATIO UPDATE");
	}

	@Override
	public final void onFailToReceiveAd(String reason) {
		Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "3 teads response fail to receive ad [" + reason + "]");
		if (!this.loaded && !this.failed) {
			// Retries with the backup allowed, so the slot tries a further candidate or its backup
			// network.
			this.adSlot.requestNetwork(this.pageUrl, true);
			this.adSlot.sendEvent(getTrack(), this.adSlot.keyword, reason, this.trackMode);
		}
	}

	@Override
	public final void requestInterstitial(AdSlot adSlot, String pageUrl) {
		// Stores the slot and URL only; no interstitial is requested from Teads, and
		// showInterstitial returns false.
		this.adSlot = adSlot;
		this.pageUrl = pageUrl;
	}

	@Override
	public final boolean showInterstitial(Intent intent) {
		return false;
	}

	@Override
	public final void release() {
		// Only marks this instance so later callbacks are ignored; no placement is torn down here.
		this.loaded = true;
	}

	@Override
	public final void stop() { /* do nothing */ }

	@Override
	public final void start() { /* do nothing */ }

	@Override
	public final boolean isEligible(AdConfig adConfig) {
		return ((adConfig != null) && adConfig.containsEntry("teads") && adConfig.hasNetworkConsent("teads"));
	}

	@Override
	public final void requestBanner(AdSlot adSlot, String pageUrl) {
		this.adSlot = adSlot;
		this.pageUrl = pageUrl;
		// pass the user consent to the Teads placement settings
		AdPlacementSettings.Builder builder = new AdPlacementSettings.Builder();
		// subjectToGdpr is "1" only for an explicit TRUE, so null and false both give "0"; a null
		// consent string is replaced before it is passed on.
		String subjectToGdpr = Boolean.TRUE.equals(UserConsentUtils.tryToGetSubjectToGdpr()) ? "1" : "0";
		String consent = UserConsentUtils.tryToGetGdprConsent() != null ? UserConsentUtils.tryToGetGdprConsent() : "";
		TCFVersion tcfVersion = TCFVersion.V2;
		// The CMP SDK id comes from the slot's AdConfig.
		int cmpSdkId = this.adSlot.config.cmpSdkId;
		builder.userConsent(subjectToGdpr, consent, tcfVersion, cmpSdkId);
		AdPlacementSettings placementSettings = builder.build();
		// configure and request ad
		AdRequestSettings.Builder builder2 = new AdRequestSettings.Builder();
		builder2.pageSlotUrl(pageUrl);
		AdRequestSettings requestSettings = builder2.build();
		boolean err = false;
		// value holds the Teads page id
		if (!this.unit.isEmpty()) {
			// unit must be a decimal integer; otherwise parseInt throws NumberFormatException,
			// which this method doesn't catch.
			int teadsPageId = Integer.parseInt(this.unit);
			String type = this.teadsType != null ? this.teadsType : "";
			// A null teadsType is read as empty, so an unknown teads_type reaches the
			// default branch.
			switch (type) {
				case "inread":
					Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "1 request teads-inread (" + this.unit + ")");
					this.inReadPlacement = TeadsSDK.INSTANCE.createInReadPlacement(this.adSlot.context, teadsPageId, placementSettings);
					this.inReadPlacement.requestAd(requestSettings, this);
					break;

				case "infeed":
					Log.d("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "1 request teads-infeed (" + this.unit + ")");
					this.nativePlacement = TeadsSDK.INSTANCE.createNativePlacement(this.adSlot.context, teadsPageId, placementSettings);
					this.nativePlacement.requestAd(requestSettings, this);
					break;

				default:
					Log.w("APPADS " + this.adSlot.requestId + " " + this.adSlot.placement, "1 teads type [" + this.teadsType + "] non supportato");
					err = true;
					break;
			}
		} else {
			err = true;
		}
		// Skipped after release; otherwise an empty unit or unknown type moves the slot to its
		// next network or backup and sends an error event.
		if (!this.loaded && err) {
			this.adSlot.requestNetwork(this.pageUrl, true);
			this.adSlot.sendEvent(getTrack(), this.adSlot.keyword, "Teads type [" + this.teadsType + "] non supportato", this.trackMode);
		}
	}
}
