package app.build;

import android.os.Build;

/**
 * Abstract holder for one constant, computed once when the class loads.
 */
public abstract class PendingIntentFlags {
    // PendingIntent.FLAG_MUTABLE on API 31 and above, no flag before.
    public static final int pendingIntentFlags =
            Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
