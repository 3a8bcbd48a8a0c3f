package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ads.AdSlot;
import ads.WebViewNetwork;

/**
 * Receives a WebView network's banner body from its BannerFetcher ("banner", and "error": 0 ok,
 * 1 empty, 2 failed) on the main thread: a body is shown in the network's WebView and handed to
 * the slot's listener; an error moves the slot on to its next network.
 */
public final class BannerHandler extends Handler {
    public final WebViewNetwork network;

    public BannerHandler(WebViewNetwork network) {
        // Bound to the main looper, so WebView loading and the listener always run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.network = network;
    }

    @Override
    public final void handleMessage(Message message) {
        WebViewNetwork network = this.network;
        AdSlot slot = network.adSlot;
        String banner = message.getData().getString("banner");
        // A bundle without "error" reads 0 and counts as success.
        int error = message.getData().getInt("error");
        // A body whose network has no WebView takes the error path and falls through to the next
        // network.
        if (error == 0 && network.webView != null) {
            Log.d("APPADS " + slot.requestId + " " + slot.placement, "3 webview response");
            network.webView.loadDataWithBaseURL(null, banner, "text/html", "utf-8", null);
            slot.saveLastRequestTime();
            if (slot.listener != null) {
                slot.listener.onBanner(slot, slot.placement, network.webView);
            }
            slot.sendEvent(network.getTrack(), slot.keyword, null, network.trackMode);
            return;
        }
        Log.d("APPADS " + slot.requestId + " " + slot.placement, "3 webview response error " + error);
        slot.sendEvent(network.getTrack(), slot.keyword, "WebView error " + error, network.trackMode);
        // Only reached on failure; the success path has already returned.
        slot.requestNetwork(network.html, true);
    }
}
