// Stand-in for Google Mobile Ads (not served): how the stand-in loads answer. No network: an ad
// unit id containing "nofill" gets a no-fill error, any other a plain placeholder ad; answers
// come on the main thread, as the SDK's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAds {
    private PlaceholderAds() {
    }

    public static boolean fills(String adUnitId) {
        return adUnitId == null || !adUnitId.contains("nofill");
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Fills a view with the placeholder's label and sizes it to the ad size (in dp). */
    public static void dress(ViewGroup view, AdSize size) {
        Context context = view.getContext();
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Pubblicità");
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(-1, -1));
        int w = size.getWidth() > 0 ? px(context, size.getWidth()) : -1;
        ViewGroup.LayoutParams params = view.getLayoutParams() != null ? view.getLayoutParams() : new ViewGroup.LayoutParams(0, 0);
        params.width = w;
        params.height = px(context, size.getHeight());
        view.setLayoutParams(params);
    }

    private static int px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
