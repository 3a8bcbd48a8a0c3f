// Stand-in for Google Mobile Ads (not served): loads a banner or a native ad; the placeholder is a
// banner when the loader takes banners, else a native ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdManagerAdRequest request) {
        Builder b = builder;
        PlaceholderAds.post(() -> {
            if (!PlaceholderAds.fills(b.adUnitId)) {
                if (b.adListener != null) {
                    b.adListener.onAdFailedToLoad(PlaceholderAds.noFill());
                }
                return;
            }
            // When both formats are asked for, this stub always gives the banner, while the SDK
            // may return either format.
            if (b.bannerListener != null) {
                AdManagerAdView view = new AdManagerAdView(b.context);
                view.setAdUnitId(b.adUnitId);
                view.setAdSizes(b.sizes);
                view.loadAd(request);
                view.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        b.bannerListener.onAdManagerAdViewLoaded(view);
                    }
                });
            } else if (b.nativeListener != null) {
                b.nativeListener.onNativeAdLoaded(new NativeAd("Pubblicità"));
            }
            if (b.adListener != null) {
                b.adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        final Context context;
        final String adUnitId;
        OnAdManagerAdViewLoadedListener bannerListener;
        AdSize[] sizes;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... sizes) {
            this.bannerListener = listener;
            this.sizes = sizes;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while the SDK applies them to the native ads it returns.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
