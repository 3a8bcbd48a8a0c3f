package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;

import com.ogury.cm.OguryChoiceManagerExternal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import ads.banner.BannerAdSlot;
import ads.banner.BannerViewHolder;

/**
 * The app's static helpers (one class that callers import from several packages): premium state,
 * cache paths and the one opener of feed URLs.
 */
public final class AdViewHelper {
    /** Set (for example to http://127.0.0.1:PORT) to send the feed hosts' requests to that server. */
    public static final String CONTENT_SERVER = "tcc.content.server";

    private AdViewHelper() {
    }

    public static boolean isPremium(Context context) {
        // A user who never stored the flag counts as not premium.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tccPreferenceIsPremium", false);
    }

    /** Whether the push subscriptions can be offered: MainBookmarksFragment's check. */
    public static boolean isAvailable(Context context) {
        return app.bookmarks.MainBookmarksFragment.isSubscriptionAvailable(context);
    }

    /** Tracks a screen view (Firebase Analytics) under its screen name and title. */
    public static void trackScreen(android.app.Application app, String screenName, String title) {
        android.os.Bundle params = new android.os.Bundle();
        // Firebase's screen name gets the title, and the screenName argument goes in as the screen
        // class.
        params.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME, title);
        params.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(app)
                .logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /** Tracks a content view (Firebase Analytics "select_content"): its type, id and title. */
    public static void trackContent(Context context, String contentType, String id, String title) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("content_type", contentType);
        params.putString("item_id", id);
        params.putString("item_name", title);
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent("select_content", params);
    }

    public static String getCachePath(Context context) {
        // The system may delete files here when storage runs low, so callers must cope with a
        // missing file.
        return context.getCacheDir().getAbsolutePath();
    }

    /** True for a non-empty string of ASCII digits only. */
    public static boolean isNumeric(String value) {
        // The whole string must match and "+" needs one digit, so "", "-1", "1.5" and null are
        // false. Length is unbounded, so a match can still overflow an int when parsed.
        return value != null && value.matches("[0-9]+");
    }

    /** Opens a feed URL; with the content-server setting, its host is served by that server. */
    public static InputStream openStream(URL url) throws IOException {
        String server = System.getProperty(CONTENT_SERVER);
        // An empty setting counts as unset.
        if (server != null && !server.isEmpty()) {
            // Server S and a URL on host H with path /a/b?q=1 become S/H/a/b?q=1. getFile keeps
            // the path and query, but the original scheme, port and fragment are dropped.
            url = new URL(server + "/" + url.getHost() + url.getFile());
        }
        return url.openStream();
    }

    /** The app's private folder for the radio's files (radio_info.txt, playlist.txt). */
    public static java.io.File getStorageDir(Context context) {
        // Private to the app and removed on uninstall.
        return context.getFilesDir();
    }

    /** Shows a list's banner slot in its row: the row's frame becomes the slot's container, and the slot asks once for its ad. */
    public static void bindBanner(BannerViewHolder holder, BannerAdSlot slot) {
        // A recycled row may still hold another slot's view.
        holder.frame.removeAllViews();
        slot.container = holder.frame;
        if (slot.adView != null) {
            // A view can have only one parent, so addView would throw while the ad still sits in a
            // previous row.
            if (slot.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) slot.adView.getParent()).removeView(slot.adView);
            }
            holder.frame.addView(slot.adView);
        }
        // Runs on every bind, after the container is set.
        slot.loadAd();
    }

    /** The system lets the app post notifications (the radio's notifications menu entry). */
    public static boolean isNotifEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Width and height must be above 0, or createScaledBitmap throws. true turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The ad config names no consent platform: the consent it stored before is dropped. */
    public static void clearCmp(Context context) {
        // Only these three keys are removed. apply writes in the background, so a read straight
        // after sees the edit in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("IABTCF_TCString")
                .remove("IABTCF_PurposeConsents").remove("IABTCF_gdprApplies").apply();
    }

    /** Hands the consent platform's TCF string to the SDKs that take it from the app. */
    public static void applyConsent(Context context) {
        String tcString = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
        // No stored TCF string means nothing is passed on.
        if (tcString != null) {
            // Passed with an empty array.
            OguryChoiceManagerExternal.TcfV2.setConsent(tcString, new Integer[0]);
        }
    }

    /** The consent platform found the GDPR applying to this user. */
    public static boolean isConsentRequired(Context context) {
        // A missing key reads as 0, so no stored answer means consent is not required.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1;
    }

    public static boolean isConsentAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tccPreferenceIsGDPRAccepted", false);
    }

    /** Records a screen view (screen class and its label): the same as trackScreen. */
    public static void logScreenEvent(Activity activity, String screenClass, String screenName) {
        trackScreen(activity.getApplication(), screenClass, screenName);
    }

    /** Ads and their paid extras (the calendar sync) are offered to non-premium users. */
    public static boolean canShowAds(Context context) {
        // Exactly the opposite of isPremium.
        return !isPremium(context);
    }

    /** Records an event (name and label) in the log. */
    public static void logEvent(Context context, String event, String label) {
        // Only written to logcat under the tag NewsApp; nothing is sent to Firebase.
        Log.i("NewsApp", "Event " + event + ": " + label);
    }
}
