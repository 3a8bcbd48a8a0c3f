// Stand-in for the Teads SDK (not served): the layout frame a native ad binds to.
package tv.teads.sdk.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.teads.sdk.NativeAd;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; Teads binds the ad.
     */
    public void bind(NativeAd ad) {
    }
}
