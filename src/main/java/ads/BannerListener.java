/*
 * Callbacks through which AdSlot and its networks deliver a filled placement as a view, Google or
 * Teads native ad, or inread ad, plus the Teads tracker view and per-placement errors.
 */
package ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.InReadAd;

public interface BannerListener {

	void onBanner(AdSlot adSlot, String placement, ViewGroup bannerView);

	void onGoogleNativeAd(AdSlot adSlot, String placement, NativeAd nativeAd);

	void onTeadsNativeAd(AdSlot adSlot, String placement, tv.teads.sdk.NativeAd nativeAd);

	void onInReadAd(AdSlot adSlot, String placement, InReadAd inReadAd);

	void onAdOpportunityTracker(AdOpportunityTrackerView adOpportunityTrackerView);

	void onError(String placement);
}
