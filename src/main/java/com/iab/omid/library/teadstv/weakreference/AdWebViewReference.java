/*
 * Holds a WebView only weakly, so this reference alone does not keep it alive.
 */
package com.iab.omid.library.teadstv.weakreference;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a WebView.
 */
public class AdWebViewReference extends WeakReference<WebView> {
    public AdWebViewReference(WebView webView) {
        super(webView);
    }
}
