package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.WebViewNetwork;

/**
 * The app's WebView client, merged by the shrinker (filed under a library package); its kind
 * selects the role its caller constructs.
 * - kind 2 (WebViewNetwork): the banner WebView shows once its page has loaded, and a tapped link
 *   opens outside the app.
 */
public final class AdWebViewClient extends WebViewClient {
    public final int kind;
    public final Object owner;

    public AdWebViewClient(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // 0 is View.VISIBLE, so the WebView appears only once its page has finished loading.
        view.setVisibility(0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link goes to an outside app, and returning true keeps the WebView from loading it
        // itself. NEW_TASK lets a context that is not an activity start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((WebViewNetwork) this.owner).adSlot.context.startActivity(intent);
        return true;
    }
}
