/*
 * Requests Google ads for one slot: app-open, interstitial, and banners that may come back either
 * as an ad-manager view or as a native ad. When the Prebid SDK is ready and a Prebid id is
 * configured, each request first runs through a Prebid ad unit, and PrebidCompleteListener then
 * starts the ad-manager load. Each request method stores the slot in config first, and the
 * listeners, showInterstitial and showAppOpen read it afterwards. release only sets cancelled, and
 * the banner and native listeners check that flag before delivering anything.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.SlotAdListener;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.InterstitialAdUnit;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;

public final class GoogleAdProvider extends AdNetwork {

    public AdSlot config;
    public AdManagerInterstitialAd interstitial;
    public AppOpenAd appOpenAd;
    public Date loadedAt;
    public boolean cancelled = false;
    /**
     * Ids split from the "prebid" field; only index 2 is used, as the Prebid config id.
     */
    public String[] prebidIds = null;

    public GoogleAdProvider(JSONObject json) {
        super(json);
        // Unlike GamAdProvider, this class is always created enabled.
        this.enabled = true;
        try {
            if (json.has("prebid") && json.getString("prebid").trim().length() > 0) {
                // Splits on a literal '|'. For example, "a|b|c" gives three ids and "c" becomes
                // the Prebid id. A single value "a" is assigned, then reading index 1 throws; the
                // exception is caught, so prebidIds keeps length 1 and Prebid is skipped.
                this.prebidIds = json.getString("prebid").split("[\\|]");
                String unused = this.prebidIds[0];
                String unused2 = this.prebidIds[1];
            }
            if (json.has("google_contenturl")) {
                json.getString("google_content_url");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a log summary from the Prebid targeting keys in the request, in the order bidder,
     * price bucket, size. For example, hb_bidder=x, hb_pb=0.50, hb_size=320x50 gives "(x 0.50
     * 320x50)". With none of the keys present it returns "".
     */
    public static String buildPrebidSummary(GoogleAdProvider GoogleAdProvider, Bundle bundle) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (bundle.containsKey("hb_bidder")) {
            arrayList.add(bundle.getString("hb_bidder"));
        }
        if (bundle.containsKey("hb_pb")) {
            arrayList.add(bundle.getString("hb_pb"));
        }
        if (bundle.containsKey("hb_size")) {
            arrayList.add(bundle.getString("hb_size"));
        }
        return arrayList.isEmpty() ? "" : "(" + String.join(" ", arrayList) + ")";
    }

    /**
     * A SUCCESS whose summary is empty is logged as an error, because no targeting was added to
     * the request.
     */
    public static void logPrebidResponse(GoogleAdProvider GoogleAdProvider, String tag, ResultCode resultCode, String summary) {
        String message = "2 prebid response " + resultCode.toString() + " " + summary;
        if (resultCode.equals(ResultCode.SUCCESS) && !summary.equals("")) {
            Log.v(tag, message);
        } else if (resultCode.equals(ResultCode.NO_BIDS)) {
            Log.w(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    @Override
    public final void release() {
        // Nothing is torn down here; the flag only stops the banner and native listeners from
        // delivering.
        this.cancelled = true;
    }

    @Override
    public final boolean isEligible(AdConfig adConfig) {
        return adConfig != null && adConfig.hasSection("google") && adConfig.containsEntry("google");
    }

    @Override
    public final AdNetwork cloneConfig() {
        try {
            return (GoogleAdProvider) super.cloneConfig();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object clone() {
        try {
            return (GoogleAdProvider) super.cloneConfig();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void requestAppOpen(AdSlot adSlot, String url) {
        this.config = adSlot;
        Log.d("TCCADS " + adSlot.requestId + " " + adSlot.placement, "1 request google (" + this.unit + ")");
        AdRequest build = new AdRequest.Builder().build();
        // The load result goes to AppOpenLoadCallback, which stores appOpenAd and loadedAt for
        // showAppOpen.
        AppOpenAd.load(this.config.context, this.unit, build, 1, new AppOpenLoadCallback(this, adSlot, url));
    }

    @Override
    public final void requestInterstitial(AdSlot adSlot, String url) {
        this.config = adSlot;
        String requestId = adSlot.requestId;
        String slotName = adSlot.placement;
        Log.d("TCCADS " + requestId + " " + slotName, "1 request google-native (" + this.unit + ")");
        AdManagerAdRequest build;
        GamLoadCallback callback;
        boolean initialized;
        try {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // isFacebookEnabled reads config, so the slot must be stored first, as it is above.
            if (isFacebookEnabled()) {
                builder.addCustomTargeting("adapter_fb", "2");
            }
            build = builder.build();
            callback = new GamLoadCallback(this, url, 1);
            initialized = PrebidMobile.isSdkInitialized();
        } catch (Throwable e) {
            // If building the request or checking the SDK throws, the request ends with no load
            // and no callback.
            return;
        }
        try {
            String[] prebidIds = this.prebidIds;
            // Prebid is used only when index 2 exists; otherwise the ad-manager load runs. The
            // != comparisons check identity, not string content.
            if (initialized && prebidIds != null && PrebidMobile.getPrebidServerAccountId() != "" && prebidIds.length > 2 && prebidIds[2] != null && prebidIds[2] != "") {
                Log.d("TCCADS " + requestId + " " + slotName, "2 prebid request");
                // Mode 14 makes PrebidCompleteListener load an interstitial with this
                // GamLoadCallback once Prebid finishes.
                new InterstitialAdUnit(prebidIds[2]).fetchDemand(build, new PrebidCompleteListener(this, adSlot, build, callback, 14));
                return;
            }
            Log.d("TCCADS " + requestId + " " + slotName, "2 NO prebid request (Prebid SDK inizialized " + initialized + ")");
            Log.d("TCCADS " + requestId + " " + slotName, "3 gam request");
            AdManagerInterstitialAd.load(this.config.context, this.unit, build, callback);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final boolean showAppOpen() {
        // Needs a loaded ad, its load time, and a slot whose context can be cast to Activity.
        if (this.appOpenAd != null && this.config != null && this.loadedAt != null) {
            // a loaded ad is only shown within four hours of loading
            if (new Date().getTime() - this.loadedAt.getTime() < 14400000L) {
                this.appOpenAd.setFullScreenContentCallback(new AppOpenDismissCallback(this));
                this.appOpenAd.show((Activity) this.config.context);
                return true;
            }
            // The expired ad is not cleared here, so later calls keep returning false until a new
            // load replaces loadedAt.
            Log.w("TCCADS " + this.config.requestId + " " + this.config.placement, "4 annuncio scaduto");
        }
        return false;
    }

    @Override
    public final void requestBanner(AdSlot adSlot, String url) {
        this.config = adSlot;
        String keyword = adSlot.keyword;
        String slotName = adSlot.placement;
        String requestId = adSlot.requestId;
        try {
            Log.d("TCCADS " + requestId + " " + slotName, "1 request google-native (" + this.unit + ")");
            AdSize[] sizes;
            // A null sizeKey matches none of the size tests below.
            if (!"320x100".equals(this.size) && !"0x100".equals(this.size)) {
                // A plain 320x50 placement offers BANNER plus an adaptive width 20 dp under the
                // screen's dp width.
                if (this.config.placement.equals("320x50")) {
                    sizes = new AdSize[2];
                    sizes[0] = AdSize.BANNER;
                    Display defaultDisplay = ((Activity) this.config.context).getWindowManager().getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(displayMetrics);
                    int width = (int) (displayMetrics.widthPixels / displayMetrics.density);
                    sizes[1] = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.config.context, width - 20);
                } else {
                    sizes = new AdSize[]{getAdSize(this.config.placement)};
                }
            } else {
                // For size 320x100 or 0x100, BANNER is offered after the placement's own size.
                sizes = new AdSize[]{getAdSize(this.config.placement), AdSize.BANNER};
            }
            // One loader accepts either a banner view or a native ad; the listeners receive the
            // keyword in the parameter they name placement.
            AdLoader.Builder builder = new AdLoader.Builder(this.config.context.getApplicationContext(), this.unit)
                    .forAdManagerAdView(new BannerLoadedListener(this, adSlot, keyword), sizes)
                    .withAdListener(new SlotAdListener(this, adSlot, url, keyword, 2));
            builder.forNativeAd(new NativeLoadedListener(this, adSlot, keyword));
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true)
                    .setMediaAspectRatio(2).setAdChoicesPlacement(!this.config.placement.equals("320x50") ? 3 : 1).build());
            AdLoader adLoader = builder.build();
            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
            if (isFacebookEnabled()) {
                requestBuilder.addCustomTargeting("adapter_fb", "2");
            }
            // Unlike GamAdProvider, the content url is sent whenever it is non-empty, whatever the
            // keyword.
            if (url != null && url.length() > 0) {
                requestBuilder.setContentUrl(url);
            }
            AdManagerAdRequest build = requestBuilder.build();
            boolean initialized = PrebidMobile.isSdkInitialized();
            String[] prebidIds = this.prebidIds;
            // Same Prebid gate as requestInterstitial; the configured size string then picks the
            // Prebid banner unit.
            if (initialized && prebidIds != null && PrebidMobile.getPrebidServerAccountId() != "" && prebidIds.length > 2 && prebidIds[2] != null && prebidIds[2] != "") {
                if ("0x250".equals(this.size) || "300x250".equals(this.size)) {
                    AdUnit bannerAdUnit = new BannerAdUnit(prebidIds[2], 300, 250);
                    Log.d("TCCADS " + requestId + " " + slotName, "2 prebid request");
                    bannerAdUnit.fetchDemand(build, new PrebidCompleteListener(this, adSlot, build, adLoader, 0));
                    return;
                }
                if ("0x50".equals(this.size) || "320x50".equals(this.size)) {
                    Log.d("TCCADS " + requestId + " " + slotName, "2 prebid request");
                    new BannerAdUnit(prebidIds[2], 320, 50).fetchDemand(build, new PrebidCompleteListener(this, adSlot, build, adLoader, 13));
                    return;
                }
                if ("0x100".equals(this.size) || "320x100".equals(this.size)) {
                    Log.d("TCCADS " + requestId + " " + slotName, "2 prebid request");
                    // A 320x100 slot bids with 320x50 as the primary size and adds 320x100 as an
                    // extra size.
                    BannerAdUnit bannerAdUnit = new BannerAdUnit(prebidIds[2], 320, 50);
                    bannerAdUnit.addAdditionalSize(320, 100);
                    bannerAdUnit.fetchDemand(build, new PrebidCompleteListener(this, adSlot, build, adLoader, 1));
                    return;
                }
                // Prebid is available but the size matches none of the units above, so the loader
                // runs without bids.
                Log.d("TCCADS " + requestId + " " + slotName, "2 NO prebid request");
                Log.d("TCCADS " + requestId + " " + slotName, "3 gam request");
                adLoader.loadAd(build);
                return;
            }
            Log.d("TCCADS " + requestId + " " + slotName, "2 NO prebid request (Prebid SDK inizialized " + initialized + ")");
            Log.d("TCCADS " + requestId + " " + slotName, "3 gam request");
            adLoader.loadAd(build);
        } catch (Throwable th) {
            // Unlike requestInterstitial, failures here are logged, with no callback to the slot.
            Log.e("TCCADS " + requestId + " " + slotName, "ERR: " + th.getMessage());
        }
    }

    @Override
    public final boolean showInterstitial(Intent intent) {
        AdManagerInterstitialAd interstitialAd = this.interstitial;
        if (interstitialAd != null && this.config != null) {
            // Mode 1 makes IntentLaunchCallback treat the provider as a GoogleAdProvider.
            interstitialAd.setFullScreenContentCallback(new IntentLaunchCallback(this, intent, 1));
            Log.d("TCCADS " + this.config.requestId + " " + this.config.placement, "5 display created");
            this.interstitial.show((Activity) this.config.context);
            return true;
        }
        return false;
    }

    /**
     * True only when the current slot's ad config has both a "facebook" section and a "facebook"
     * entry; it is false before any request sets config.
     */
    public final boolean isFacebookEnabled() {
        AdSlot adSlot = this.config;
        if (adSlot != null && adSlot.config != null) {
            AdConfig adConfig = adSlot.config;
            if (adConfig.hasSection("facebook") && adConfig.containsEntry("facebook")) {
                return true;
            }
        }
        return false;
    }

    public final AdSize getAdSize(String slotName) {
        // The prefix includes a literal '*', so "list_inline*3" becomes "list_inline", while
        // "list_inline3" falls to the default BANNER.
        if (slotName.startsWith("list_inline*")) {
            slotName = "list_inline";
        }
        // Only list_inline and 320x50_inline depend on the configured size; article and 300x250
        // placements are always MEDIUM_RECTANGLE.
        switch (slotName) {
            case "list_inline":
                if (this.size != null) {
                    switch (this.size) {
                        case "0x100":
                        case "320x100":
                            return AdSize.LARGE_BANNER;
                        case "300x250":
                        case "0x250":
                            return AdSize.MEDIUM_RECTANGLE;
                        default:
                            break;
                    }
                }
                return AdSize.BANNER;
            case "article_inline":
            case "300x250_inline":
                return AdSize.MEDIUM_RECTANGLE;
            case "320x50_inline":
                if (this.size != null && this.size.equals("320x100")) {
                    return AdSize.LARGE_BANNER;
                }
                if (this.size != null && this.size.equals("0x100")) {
                    return AdSize.LARGE_BANNER;
                }
                return AdSize.BANNER;
            default:
                return AdSize.BANNER;
        }
    }
}
