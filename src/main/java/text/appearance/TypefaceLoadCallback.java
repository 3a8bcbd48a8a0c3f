/*
 * Receives the async font load started by TextAppearance.fetchFontAsync, stores the result in that
 * appearance and forwards it to the next listener.
 */
package text.appearance;

import android.graphics.Typeface;

import app.messaging.util.FeedParser;

public final class TypefaceLoadCallback extends fonts.ModuleViewBinder {
    public final TextAppearance appearance;
    public final FeedParser delegate;

    public TypefaceLoadCallback(TextAppearance a, FeedParser d) {
        appearance = a;
        delegate = d;
    }

    @Override
    public final void onRetrievalFailed(int reason) {
        // The appearance is marked as resolved on failure too, so its fallback typeface is kept
        // without another attempt.
        appearance.fontResolved = true;
        delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onRetrieved(Typeface typeface) {
        // textStyle is applied before the typeface is stored. False is then passed on because the
        // result arrived asynchronously.
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        delegate.onFontRetrieved(appearance.typeface, false);
    }
}
