/*
 * Font-result listener that installs a typeface on the host reached through the target's a_3
 * field. The success and failure paths do the same work. On failure it uses the typeface given at
 * construction, and on success the retrieved one.
 */
package text.appearance;

import android.graphics.Typeface;

import com.google.android.gms.common.internal.z_2;

import app.messaging.util.FeedParser;

import widget.TypefaceHost;

public final class ApplyFontCallback extends FeedParser {

    public final z_2 target;

    public final Typeface typeface;

    /**
     * Set by a later callback so that this one ignores any results that arrive after it.
     */
    public boolean cancelled;

    public ApplyFontCallback(z_2 t, Typeface f) {
        typeface = f;
        target = t;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            TypefaceHost t = (TypefaceHost) target.a_3;
            // Cancels the host's recorded callback so that an older pending fetch cannot overwrite
            // the typeface later. If the recorded callback is this one, it cancels itself.
            ApplyFontCallback lastCallback = t.fontCallback;
            if (lastCallback != null) {
                lastCallback.cancelled = true;
            }
            // The comparison is by reference, so refresh runs only when a different typeface
            // object is installed.
            boolean typefaceChanged = t.typeface != typeface;
            if (typefaceChanged) {
                t.typeface = typeface;
            }
            if (typefaceChanged) {
                t.refresh();
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isSyncFetch) {
        if (!cancelled) {
            TypefaceHost t = (TypefaceHost) target.a_3;
            ApplyFontCallback lastCallback = t.fontCallback;
            if (lastCallback != null) {
                lastCallback.cancelled = true;
            }
            boolean typefaceChanged = t.typeface != typeface;
            if (typefaceChanged) {
                t.typeface = typeface;
            }
            if (typefaceChanged) {
                t.refresh();
            }
        }
    }
}
