/*
 * Forwards font results to another listener. Before forwarding, it applies a retrieved typeface
 * together with the appearance's size, style and spacing to the stored paint. Failures are
 * forwarded unchanged.
 */
package text.appearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import app.messaging.util.FeedParser;

public final class PaintFontCallback extends FeedParser {
    public final TextAppearance appearance;

    public final TextPaint paint;

    public final FeedParser delegate;

    public PaintFontCallback(
            TextAppearance a, TextPaint p, FeedParser d) {
        appearance = a;
        paint = p;
        delegate = d;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isSyncFetch) {
        // The paint is restyled before the delegate runs, so the delegate already sees the paint
        // with the new typeface.
        appearance.applyTypefaceStyle(paint, typeface);
        delegate.onFontRetrieved(typeface, isSyncFetch);
    }
}
