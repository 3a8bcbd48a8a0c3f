// Stand-in for the Teads SDK (not served): the view of an inread ad (a plain placeholder).
package tv.teads.sdk.renderer;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import tv.teads.sdk.InReadAd;

public class InReadAdView extends FrameLayout {
    public InReadAdView(Context context) {
        super(context);
    }

    /**
     * Only tints; Teads renders the ad.
     */
    public void bind(InReadAd ad) {
        setBackgroundColor(Color.LTGRAY);
    }
}
