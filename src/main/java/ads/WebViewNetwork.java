/*
 * Banner network that fetches text from the configured unit URL on a BannerFetcher thread and
 * prepares a hidden WebView for it, sized from html_height in dp. The fetched result comes back
 * through a BannerHandler built with this instance. It takes no interstitials and is eligible
 * under any config.
 */
package ads;

import android.content.Intent;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.AdWebViewClient;

import handler.BannerHandler;

import org.json.JSONObject;

public final class WebViewNetwork extends AdNetwork {
    public AdSlot adSlot;
    public BannerFetcher fetcher;
    public String html;
    /**
     * Height in dp, from html_height or 50.
     */
    public int height = 50;
    public WebView webView;

    @Override
    public final void release() { /* do nothing */ }

    @Override
    public final boolean showInterstitial(Intent intent) {
        return false;
    }

    @Override
    public final void stop() { /* do nothing */ }

    @Override
    public final void start() { /* do nothing */ }

    @Override
    public final void requestInterstitial(AdSlot adSlot, String pageUrl) { /* do nothing */ }

    @Override
    public final void requestBanner(AdSlot adSlot, String pageUrl) {
        // The page URL passed in is stored as html; the address actually fetched is unit.
        this.html = pageUrl;
        this.adSlot = adSlot;
        BannerHandler handler = new BannerHandler(this);
        // Any Throwable while building the view or starting the fetch is swallowed, and this
        // method then reports nothing to the slot.
        try {
            this.webView = new WebView(this.adSlot.context);
            // 8 is View.GONE and colour 0 is fully transparent.
            this.webView.setVisibility(8);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setBackgroundColor(0);
            this.webView.setWebViewClient(new AdWebViewClient(2, this));
            // The height is dp, so the default of 50 becomes 100 px on a density of 2.0.
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.height, this.adSlot.context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
            this.webView.setLayoutParams(params);
            this.fetcher = new BannerFetcher(handler, this.unit);

            // Priority 1 is Thread.MIN_PRIORITY, the lowest a thread can have.
            this.fetcher.setPriority(1);
            this.fetcher.start();
        } catch (Throwable e) { /* do nothing */ }
    }

    public WebViewNetwork(JSONObject json) {
        super(json);
        this.height = 50;
        try {
            if (json.has("html_height")) {
                // An html_height that can't be read as an int leaves the default of 50.
                this.height = json.getInt("html_height");
            }
        } catch (Exception e) { /* do nothing */ }
    }

    @Override
    public final AdNetwork cloneConfig() {
        try {
            // Both cloneConfig and clone return the parent's cloneConfig result cast to this type,
            // and any failure is rethrown unchecked.
            return (WebViewNetwork) super.cloneConfig();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object clone() {
        try {
            return (WebViewNetwork) super.cloneConfig();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean isEligible(AdConfig adConfig) {
        // There is no consent or config check, so this network passes every eligibility test in
        // pickNetwork and in the backup branch of requestNetwork.
        return true;
    }
}
