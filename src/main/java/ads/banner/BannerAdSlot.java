/*
 * Represents one ad position in a list of items. The constructor turns the per-unit network
 * configuration and the loader's primary network into a pixel width and height, and builds a
 * placeholder layout of that size. Once the host has set container and ready, loadAd registers
 * this object as the loader's listener and requests an ad once. Each render callback (display
 * banner, Google native, Teads native, in-read) builds or wraps an ad view and sizes it from width
 * and height. It then replaces the container's children with that view and keeps it in adView, and
 * nativeMode records which kind of ad was handled last.
 */
package ads.banner;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tcc.android.sampdorianews.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.squareup.picasso.Picasso;

import ads.AdConfig;
import ads.AdNetwork;
import ads.AdSlot;
import ads.BannerListener;
import ads.NetworkConfig;

import app.items.ListItem;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.InReadAd;
import tv.teads.sdk.renderer.InReadAdView;
import tv.teads.sdk.renderer.NativeAdView;

public final class BannerAdSlot extends ListItem implements BannerListener {

    /**
     * adUnit is the key into the network config map and picks the fallback in getOpportunityLimit;
     * placementId is passed to requestAd.
     */
    public final String adUnit;
    public final String placementId;

    /**
     * Pixel sizes, where 0 means not known; layouts then use MATCH_PARENT for that dimension.
     */
    public int width = 0;
    public int height = 0;
    /**
     * Expected in "WxH" dp form, for example "300x250".
     */
    public String size;
    /**
     * Taken from the first value the unit's config gives for the ad context, so that element must
     * be an Integer or the cast throws.
     */
    public Integer sizeLimit;

    public AdSlot adLoader;

    /**
     * Must be a ViewGroup set by the host before loadAd; every render callback returns early
     * without it.
     */
    public View container;
    public View adView;
    public DisplayMetrics displayMetrics;

    /**
     * ready and adRequested gate loadAd, and hasAd holds the result of adLoader.prepare().
     */
    public boolean ready = false;
    public boolean adRequested = false;
    public boolean hasAd = false;

    /**
     * Set by the constructor from the primary network, then overwritten by whichever render
     * callback ran last.
     */
    public boolean nativeMode = false;
    /**
     * Stays null when neither width nor height could be worked out.
     */
    public LinearLayout placeholderLayout;

    public BannerAdSlot(AdConfig adParams, String adUnit, String adContext, String plmtId, Map<String, String> customValues) {
        this.adUnit = adUnit;
        this.placementId = plmtId;

        // Without a context only the identifiers are set; displayMetrics stays null, so onBanner
        // later skips resizing.
        if (adParams == null || adParams.context == null) {
            return;
        }

        Resources r = adParams.context.getResources();
        displayMetrics = r.getDisplayMetrics();

        HashMap<String, NetworkConfig> networkConfigs = adParams.attributes;

        NetworkConfig nc = networkConfigs.containsKey(adUnit) ? networkConfigs.get(adUnit) : null;
        if (nc != null) {
            size = nc.adUnitId;

            if (nc.getValues(adContext) != null) {
                // Only element 0 is read; any further values are ignored.
                sizeLimit = (Integer) nc.getValues(adContext).get(0);
            }

            // With density 2.0, "300x250" gives width 600 and height 500 px, because
            // applyDimension returns a float that the cast truncates.
            if (size != null && size.contains("x")) {
                String[] isize = size.split("x");
                if (isize.length == 2) {
                    width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(isize[0]), displayMetrics);
                    height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(isize[1]), displayMetrics);
                }
            }
        }

        // The loader's primary network, when prepare succeeds, overrides the size worked out from
        // the config above.
        adLoader = new AdSlot(adParams, adUnit, adContext, customValues);
        hasAd = adLoader.prepare();

        if (hasAd) {
            AdNetwork primaryNetwork = adLoader.currentNetwork;

            // size is replaced even with null. When it is null and the primary network is native,
            // the height falls back to 73 dp on phones or 103 dp on tablets, and width 0 means
            // full width. For example, 73 dp at density 3 gives 219 px.
            size = primaryNetwork.size;
            nativeMode = primaryNetwork.enabled;

            // Unlike the config branch, there is no "x" check here; a string such as "300" splits
            // into one part and keeps the earlier width and height.
            if (size != null) {
                String[] isize = size.split("x");
                if (isize.length == 2) {
                    DisplayMetrics dm = r.getDisplayMetrics();
                    width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(isize[0]), dm);
                    height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(isize[1]), dm);
                }
            } else if (nativeMode) {
                boolean isTablet = r.getBoolean(R.bool.is_tablet);
                DisplayMetrics dm = r.getDisplayMetrics();
                width = 0;
                height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTablet ? 103 : 73, dm);
            }
        }

        // A placeholder is built when at least one dimension is known. For example, width 0 and
        // height 219 give a layout of MATCH_PARENT by 219 px.
        if (width > 0 || height > 0) {
            LayoutInflater inflater = (LayoutInflater) adParams.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout emp = (LinearLayout) inflater.inflate(R.layout.banner_empty, null, false);
            emp.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, height > 0 ? height : LinearLayout.LayoutParams.MATCH_PARENT));
            placeholderLayout = emp;
        }
    }

    // Falls back to a fixed limit per ad unit when none is configured or the configured one exceeds def
    public final int getOpportunityLimit(int def) {
        // Traces: sizeLimit null with "300x250_inline" gives 3; sizeLimit 10, def 4, "list_inline"
        // gives 5; sizeLimit 10 with an unlisted unit stays 10; sizeLimit null with an unlisted
        // unit gives 0.
        int oppLimit = sizeLimit == null ? 0 : sizeLimit;

        if (adUnit != null && (sizeLimit == null || oppLimit > def)) {

            switch (adUnit) {
                case "list_inline":
                    oppLimit = 5;
                    break;

                case "300x250_inline":
                    oppLimit = 3;
                    break;

                case "320x50_inline":
                    oppLimit = 2;
                    break;

                default:
                    break;
            }
        }
        return oppLimit;
    }

    // TEADS
    @Override
    public final void onTeadsNativeAd(final AdSlot slot, final String format, final tv.teads.sdk.NativeAd nativeAd) {

        // The request id and format are put into the log tag so that the numbered create/show
        // steps of one request can be matched.
        final String pos = "APPADS "+ slot.requestId +" "+ format;
        Log.d(pos, "5 teads native create");

        // Set before the container check, so it changes even when nothing is rendered.
        nativeMode = true;

        if (this.container == null || !(this.container instanceof ViewGroup)) {
            return;
        }

        ViewGroup nativeAdContainer = (ViewGroup) this.container;
        LayoutInflater inflater = (LayoutInflater) nativeAdContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.banner_native_teads, nativeAdContainer, false);

        tv.teads.sdk.renderer.NativeAdView nativeAdView = view.findViewById(R.id.ad_native_view_teads);

        // The inner ad view gets the slot size, with MATCH_PARENT for any dimension that is 0.
        if (width != 0 || height != 0) {
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, height > 0 ? height : LinearLayout.LayoutParams.MATCH_PARENT));
        }

        Resources r = nativeAdContainer.getResources();
        DisplayMetrics shapeDpi = r.getDisplayMetrics();

        // Converts the pixel height back to dp. For example, 500 px at density 2.0 is 250 dp,
        // which is tall enough to show the media view.
        int realHeightInDp = Math.round(height / shapeDpi.density);

        if (realHeightInDp >= 250) {
            tv.teads.sdk.renderer.MediaView videoContainer = nativeAdView.findViewById(R.id.teads_native_media);
            if (videoContainer != null) {
                videoContainer.setMediaScale(nativeAd.getMediaScale());
                videoContainer.setVisibility(View.VISIBLE);
            }
        }

        // The placeholder icon view is made visible only when the ad's icon supplies no view of
        // its own.
        if (nativeAd.getIcon().getView() == null) {
            ImageView iconMedia = nativeAdView.findViewById(R.id.teads_native_icon);
            if (iconMedia != null) {
                iconMedia.setVisibility(View.VISIBLE);
            }
        }

        // Binding happens after the media and icon visibility are set.
        nativeAdView.bind(nativeAd);

        // The inflated root is sized only when both dimensions are known.
        if (width != 0 && height != 0) {
            view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }

        this.adView = view;

        // Clearing the container first keeps a single ad in it, replacing any placeholder or
        // earlier ad.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(view);

        Log.d(pos, "6 teads native show");
    }


    // TEADS
    @Override
    public final void onAdOpportunityTracker(final AdOpportunityTrackerView trackerView) {
        // The tracker is added only when the stored adView is itself an InReadAdView or a Teads
        // NativeAdView; any other view leaves it unattached.
        if (adView != null) {
            if (adView instanceof InReadAdView) {
                ((InReadAdView) adView).addView(trackerView);
            } else if (adView instanceof NativeAdView) {
                ((NativeAdView) adView).addView(trackerView);
            }
        }
    }

    /**
     * Errors change no state, so adRequested stays true and loadAd will not issue another request.
     */
    @Override
    public final void onError(final String message) {}

    // display
    @Override
    public final void onBanner(AdSlot slot, String format, ViewGroup adView) {

        String p = "APPADS "+ slot.requestId +" "+ format;
        Log.d(p, "5 display create");

        // Cleared before the container check, matching the other callbacks.
        this.nativeMode = false;

        if (this.container == null || !(this.container instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) this.container;

        // Sizing here uses the loader's current network size, not the width and height fields.
        AdNetwork network = adLoader.currentNetwork;

        if (network != null) {
            String s2 = network.size;

            if (s2 != null) {
                String[] sizes = s2.split("x");
                // 100-high banners are shown 320 wide
                if (sizes.length == 2 && sizes[1].equals("100") && !sizes[0].equals("0")) {
                    sizes[0] = "320";
                }

                // Any zero dimension keeps the banner's own layout params. For example, "728x100"
                // becomes 320x100 dp, and at density 2 that is 640x200 px.
                if (sizes.length == 2 && !sizes[0].equals("0") && !sizes[1].equals("0")) {
                    if (displayMetrics != null) {
                        // The sizes are dp.
                        int width_pix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sizes[0]), this.displayMetrics);
                        int height_pix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sizes[1]), this.displayMetrics);
                        adView.setLayoutParams(new LinearLayout.LayoutParams(width_pix, height_pix));
                    }
                }
            }
        }
        // Kept so that onAdOpportunityTracker can find the shown view.
        this.adView = adView;

        viewGroup.removeAllViews();
        viewGroup.addView(adView);

        Log.d(p, "6 display show");
    }

    // Google native
    @Override
    public final void onGoogleNativeAd(final AdSlot slot, final String format, final NativeAd nativeAd) {
        final String p = "APPADS "+ slot.requestId +" "+ format;
        Log.d(p, "5 native create");

        this.nativeMode = true;

        if (this.container == null || !(this.container instanceof ViewGroup)) {
            return;
        }

        LinearLayout.LayoutParams outer;

        ViewGroup newAdView = (ViewGroup) this.container;

        // Detected by the mediation adapter class name; for this adapter the icon image is not
        // loaded here and the media view is always used.
        boolean isFb = nativeAd.getResponseInfo() != null && nativeAd.getResponseInfo().getMediationAdapterClassName() != null && nativeAd.getResponseInfo().getMediationAdapterClassName().equals("com.google.ads.mediation.facebook.FacebookMediationAdapter");

        LayoutInflater inflater = (LayoutInflater) newAdView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

        // For the "320x50" format the inflated root is the NativeAdView itself; otherwise the
        // NativeAdView sits inside a wrapper layout, and both are sized below.
        if (format.equals("320x50")) {
            nativeAdView = (com.google.android.gms.ads.nativead.NativeAdView) inflater.inflate(R.layout.banner_native_slim_google, newAdView, false);
            view = nativeAdView;
        } else {
            view = (LinearLayout) inflater.inflate(R.layout.banner_native_google, newAdView, false);
            nativeAdView = view.findViewById(R.id.ad_native_view);
        }

        if (width != 0 || height != 0) {
            outer = new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, height > 0 ? height : LinearLayout.LayoutParams.MATCH_PARENT);
            nativeAdView.setLayoutParams(outer);
        }

        ImageView icon = nativeAdView.findViewById(R.id.contentad_logo);
        TextView title = nativeAdView.findViewById(R.id.contentad_headline);
        TextView detail = nativeAdView.findViewById(R.id.contentad_body);
        TextView cta = nativeAdView.findViewById(R.id.contentad_action);

        Resources r = newAdView.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();

        int realHeightInDp = Math.round(height / dm.density);

        String TO = null;

        // A drawable is used first, and otherwise the URI is loaded asynchronously with Picasso. A
        // null icon hides the view, but the view is still registered with the NativeAdView.
        if (icon != null) {
            NativeAd.Image iconImage = nativeAd.getIcon();
            if (iconImage != null) {
                if (!isFb) {
                    if (iconImage.getDrawable() != null) {
                        icon.setImageDrawable(iconImage.getDrawable());
                    } else if (iconImage.getUri() != null) {
                        TO = iconImage.getUri().toString();
                        Picasso.with(newAdView.getContext()).load(TO).into(icon);
                    }
                }
            } else {
                icon.setVisibility(View.GONE);
            }
            nativeAdView.setIconView(icon);
        }


        // Media only appears for slots at least 250 dp tall; video content, or this adapter, uses
        // the MediaView, and everything else uses a static image.
        if (realHeightInDp >= 250) {
            MediaContent nativeAdMedia = nativeAd.getMediaContent();
            if ((nativeAdMedia != null && nativeAdMedia.hasVideoContent()) || isFb) {
                com.google.android.gms.ads.nativead.MediaView mediaView = nativeAdView.findViewById(R.id.contentad_media);
                if (mediaView != null) {
                    nativeAdView.setMediaView(mediaView);
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView mediaImage = nativeAdView.findViewById(R.id.contentad_media_image);
                if (mediaImage != null) {
                    // A random image is picked on each render. With an empty list the image view
                    // is still registered and shown, but nothing is loaded into it.
                    List<NativeAd.Image> images = nativeAd.getImages();
                    int maxNum = images.size();
                    if (maxNum > 0) {
                        int randNum = new Random().nextInt(maxNum);
                        if (images.get(randNum) != null && images.get(randNum).getUri() != null) {
                            TO = images.get(randNum).getUri().toString();
                            Picasso.with(newAdView.getContext()).load(TO).into(mediaImage);
                        }
                    }
                    nativeAdView.setImageView(mediaImage);
                    mediaImage.setVisibility(View.VISIBLE);
                }
            }
        }

        // An empty headline falls back to the advertiser name when there is one; a null headline
        // is left unchanged.
        if (title != null) {
            String headline = nativeAd.getHeadline();
            if (headline != null && headline.equals("")) {
                String advertiser = nativeAd.getAdvertiser();
                if (advertiser != null && !advertiser.equals("")) {
                    headline = advertiser;
                }
            }
            title.setText(headline);
            nativeAdView.setHeadlineView(title);
        }

        if (detail != null) {
            String body = nativeAd.getBody();
            // An empty body falls back to the "social_context" extra, which is cast to String.
            if (body != null && body.equals("")) {
                BaseBundle extras = nativeAd.getExtras();
                if (extras.containsKey("social_context")) {
                    body = (String) extras.get("social_context");
                }
            }
            detail.setText(body);
            nativeAdView.setBodyView(detail);
        }

        if (cta != null) {
            cta.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(cta);
        }

        // Called after all asset views are registered so that they are attached to this ad.
        nativeAdView.setNativeAd(nativeAd);

        if (width != 0 && height != 0) {
            outer = new LinearLayout.LayoutParams(width, height);
            view.setLayoutParams(outer);
        }
        this.adView = view;

        newAdView.removeAllViews();
        newAdView.addView(view);

        Log.d(p, "6 native show");
    }

    @Override
    public final void onInReadAd(final AdSlot slot, final String format, InReadAd inreadAd) {

        String p = "APPADS "+ slot.requestId +" "+ format;
        Log.d(p, "5 display create");

        nativeMode = false;

        if (this.container == null || !(this.container instanceof ViewGroup)) {
            return;
        }

        ViewGroup adParent = (ViewGroup) this.container;

        // A new InReadAdView is created on each call and gets no explicit layout params.
        InReadAdView inReadAdView = new InReadAdView(adParent.getContext());
        inReadAdView.bind(inreadAd);
        this.adView = inReadAdView;

        adParent.removeAllViews();
        adParent.addView(inReadAdView);

        Log.d(p, "6 display show");
    }

    /**
     * Requests at most once per slot. The listener is assigned before requestAd so that results
     * come back to this object.
     */
    public final void loadAd() {

        if (this.ready && this.container != null && !this.adRequested) {
            this.adLoader.listener = this;
            this.adLoader.requestAd(this.placementId);
            this.adRequested = true;
        }
    }
}
