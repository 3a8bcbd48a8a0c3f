/*
 * Requests ad-manager banners and interstitials for one slot without Prebid. requestBanner or
 * requestInterstitial stores the slot in config first, and every later step reads its context: the
 * size pickers, showInterstitial, and the callbacks. The banner view is kept so start, stop and
 * release can resume, pause and destroy it. GamLoadCallback and IntentLaunchCallback both get mode
 * 0, which makes IntentLaunchCallback treat the provider as this class.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.internal.ads.SlotAdListener;

import org.json.JSONObject;

public final class GamAdProvider extends AdNetwork {

    public AdManagerAdView banner;
    public AdSlot config;
    public String contentUrl;
    public AdManagerInterstitialAd interstitial;

    public GamAdProvider(JSONObject json) {
        super(json);
    }

    /**
     * Picks the banner sizes offered for a placement from the configured size string. For example,
     * "list_inline" with size "300x250" gives only MEDIUM_RECTANGLE. Unknown placements keep the
     * default pair of BANNER and the adaptive size.
     */
    public final AdSize[] getAdSizes(String slotName) {
        AdSize banner = AdSize.BANNER;
        AdSize[] sizes = new AdSize[]{banner, getAdaptiveSize()};
        switch (slotName) {
            case "320x50_inline":
                // A null sizeKey matches neither test and falls through to the default sizes.
                if (this.size != null && this.size.equals("320x100")) {
                    sizes = new AdSize[]{AdSize.LARGE_BANNER};
                } else if ("0x100".equals(this.size)) {
                    sizes = new AdSize[]{AdSize.LARGE_BANNER};
                } else {
                    sizes = new AdSize[]{banner, getAdaptiveSize()};
                }
                break;
            case "list_inline":
                // With no size configured, list_inline puts the adaptive size first, the reverse
                // of the default order.
                if (this.size == null) {
                    sizes = new AdSize[]{getAdaptiveSize(), banner};
                } else if (this.size.equals("320x100")) {
                    sizes = new AdSize[]{AdSize.LARGE_BANNER};
                } else if (this.size.equals("300x250")) {
                    sizes = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
                } else {
                    sizes = new AdSize[]{banner, getAdaptiveSize()};
                }
                break;
            case "300x250_inline":
                sizes = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
                break;
            default:
                break;
        }
        return sizes;
    }

    /**
     * Measures the screen width in dp and asks for an anchored adaptive banner 20 dp narrower. For
     * example, 1080 px at density 2.625 is 411 dp, so the request is for 391 dp. config must
     * already be set and its context must be an Activity, or the cast fails.
     */
    public final AdSize getAdaptiveSize() {
        Display defaultDisplay = ((Activity) this.config.context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.config.context, width - 20);
    }

    @Override
    public final void release() {
        AdManagerAdView adView = this.banner;
        if (adView != null) {
            // destroy is only called when a banner was created, so release before any request does
            // nothing.
            adView.destroy();
        }
    }

    @Override
    public final boolean isEligible(AdConfig adConfig) {
        // Eligible only when the ad config has a "google" section and also a "google" entry.
        return adConfig != null && adConfig.hasSection("google") && adConfig.containsEntry("google");
    }

    @Override
    public final AdNetwork cloneConfig() {
        try {
            return (GamAdProvider) super.cloneConfig();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object clone() {
        try {
            // clone returns a cloneConfig copy instead of calling Object.clone, so both methods
            // give the same kind of copy.
            return (GamAdProvider) super.cloneConfig();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void requestInterstitial(AdSlot adSlot, String url) {
        // Stored before loading because showInterstitial and the callbacks read the slot's context
        // from config.
        this.config = adSlot;
        try {
            AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
            GamLoadCallback callback = new GamLoadCallback(this, url, 0);
            AdManagerInterstitialAd.load(this.config.context, this.unit, build, callback);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        try {
            // The value is a list of keywords that requestBanner tests with contains; when absent
            // it defaults to "home, read".
            if (json.has("google_contenturl")) {
                this.contentUrl = json.getString("google_contenturl");
            } else {
                this.contentUrl = "home, read";
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void stop() {
        AdManagerAdView adView = this.banner;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void start() {
        AdManagerAdView adView = this.banner;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void requestBanner(AdSlot adSlot, String url) {
        this.config = adSlot;
        String keyword = adSlot.keyword;
        String slotName = adSlot.placement;
        String requestId = adSlot.requestId;
        try {
            Log.d("TCCADS " + requestId + " " + slotName, "1 request google-dfp (" + this.unit + ")");
            // A new view replaces the previous one without destroying it here; release only
            // reaches the current one.
            this.banner = new AdManagerAdView(this.config.context);
            this.banner.setAdUnitId(this.unit);
            this.banner.setAdSizes(getAdSizes(this.config.placement));
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // the content url is only sent for keywords listed in the configuration
            if (keyword != null && url != null && url.length() > 0 && this.contentUrl.contains(keyword)) {
                builder.setContentUrl(url);
            }
            AdManagerAdRequest build = builder.build();
            this.banner.setAdListener(new SlotAdListener(this, adSlot, keyword, url, 1));
            Log.d("TCCADS " + requestId + " " + slotName, "2 NO prebid request");
            Log.d("TCCADS " + requestId + " " + slotName, "3 gam request");
            this.banner.loadAd(build);
        } catch (Throwable e) {
        }
    }

    @Override
    public final boolean showInterstitial(Intent intent) {
        AdManagerInterstitialAd interstitialAd = this.interstitial;
        // Shows only after a load has stored the interstitial and a slot has been set; otherwise
        // it returns false, so the caller has to launch the intent itself.
        if (interstitialAd != null && this.config != null) {
            interstitialAd.setFullScreenContentCallback(new IntentLaunchCallback(this, intent, 0));
            this.interstitial.show((Activity) this.config.context);
            return true;
        }
        return false;
    }
}
