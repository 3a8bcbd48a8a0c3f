package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.ogury.cm.OguryChoiceManagerExternal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tccPreferenceIsPremium", false);
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** Opens a feed URL; with the content-server setting, its host is served by that server. */
    public static InputStream openStream(URL url) throws IOException {
        String server = System.getProperty(CONTENT_SERVER);
        if (server != null && !server.isEmpty()) {
            url = new URL(server + "/" + url.getHost() + url.getFile());
        }
        return url.openStream();
    }

    /** The app's private folder for the radio's files (radio_info.txt, playlist.txt). */
    public static java.io.File getStorageDir(Context context) {
        return context.getFilesDir();
    }

    /** True when the text is a whole number (optionally signed). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** The system lets the app post notifications (the radio's notifications menu entry). */
    public static boolean isNotifEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The ad config names no consent platform: the consent it stored before is dropped. */
    public static void clearCmp(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("IABTCF_TCString")
                .remove("IABTCF_PurposeConsents").remove("IABTCF_gdprApplies").apply();
    }

    /** Hands the consent platform's TCF string to the SDKs that take it from the app. */
    public static void applyConsent(Context context) {
        String tcString = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
        if (tcString != null) {
            OguryChoiceManagerExternal.TcfV2.setConsent(tcString, new Integer[0]);
        }
    }

    /** The consent platform found the GDPR applying to this user. */
    public static boolean isConsentRequired(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1;
    }

    public static boolean isConsentAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tccPreferenceIsGDPRAccepted", false);
    }
}
