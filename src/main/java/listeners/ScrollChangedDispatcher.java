/*
 * Shared scroll listener that forwards each scroll change to one of three static handlers, chosen
 * by the int set at construction, and passes the stored target cast to the matching class.
 */
package listeners;

import android.view.ViewTreeObserver;

import com.ogury.ed.internal.c1_2;

import tv.teads.sdk.core.components.player.adplayer.studio.BackgroundImageView;
import tv.teads.sdk.core.components.player.adplayer.studio.StudioSlotBounds;

public final class ScrollChangedDispatcher implements ViewTreeObserver.OnScrollChangedListener {
    public final int type;
    public final Object target;

    public ScrollChangedDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onScrollChanged() {
        // The target must match type: 0 needs a c1_2, 1 a BackgroundImageView and any other value
        // a StudioSlotBounds, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                c1_2.a((c1_2) this.target);
                return;
            case 1:
                BackgroundImageView.d((BackgroundImageView) this.target);
                return;
            default:
                StudioSlotBounds.b((StudioSlotBounds) this.target);
                return;
        }
    }
}
