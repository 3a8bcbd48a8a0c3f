package fonts;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import util.AdViewHelper;

/**
 * The app's merged static helpers. Written here by the push branch with only its members (the
 * live branch owns the class and its other members).
 */
public final class ModuleViewBinder {

    // --- push: the device's subscriptions on the push host (push branch) ---

    /** A push host call: url code, action, token; subscribe/unsubscribe add "&tags=". */
    public static final String PUSH_URL = "https://%s.push.v1.service.example/?action=%s&token=%s";

    public static Context pushContext;

    /** Keeps the application context for the push calls of a task. */
    public static void initialize(Context context) {
        pushContext = context.getApplicationContext();
    }

    /** The tags the token is subscribed to (the server answers them comma-separated). */
    public static ArrayList<String> getSubscriptions(Context context, String urlCode, String token) throws IOException {
        ArrayList<String> tags = new ArrayList<>();
        for (String tag : readPush(String.format(PUSH_URL, urlCode, "subscriptions", encode(token))).split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /** action "subscribe" or "unsubscribe" for the comma-separated tags; true when the server answers OK. */
    public static boolean updateSubscription(Context context, String urlCode, String action, String token, String tags) {
        try {
            return readPush(String.format(PUSH_URL, urlCode, action, encode(token)) + "&tags=" + encode(tags)).trim().equals("OK");
        } catch (IOException e) {
            return false;
        }
    }

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static String readPush(String url) throws IOException {
        try (InputStream in = AdViewHelper.openStream(new URL(url))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
    // --- end push ---
}
