// Stand-in for the Teads SDK (not served): a native ad's media frame.
package tv.teads.sdk.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.teads.sdk.MediaScale;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; Teads scales the media.
     */
    public void setMediaScale(MediaScale scale) {
    }
}
