package app.bookmarks;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the check that gates the subscription entries (notifications and premium).
 */
public final class MainBookmarksFragment {
    private MainBookmarksFragment() {
    }

    /** Subscriptions (push topics, premium) need Google Play services on the device. */
    public static boolean isSubscriptionAvailable(Context context) {
        try {
            // Only the installed package is checked, not its version.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
