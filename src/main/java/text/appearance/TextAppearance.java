/*
 * Reads text styling from a style resource into fields and then applies it to a TextPaint. Color
 * and shadow are set directly. The font is set synchronously when its resource is already
 * available, and otherwise through an async fetch. Typeface resolution falls back from a resource
 * font to a named family and then to a generic family chosen by index. fontResolved records that
 * no more loading is needed. Async results come back through TypefaceLoadCallback, which stores
 * the typeface, and PaintFontCallback, which restyles the paint before passing the result on.
 */
package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.internal.ads.d31;

import color.cam16.ResourceCache;

import app.messaging.util.FeedParser;

public final class TextAppearance {
    private static final String TAG = "TextAppearance";

    public float textSize;
    public final ColorStateList textColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;

    public final String fontFamilyName;
    public final int textStyle;
    /**
     * Once true, loadTypeface returns the stored typeface without loading, and fetchFontAsync
     * reports that typeface at once.
     */
    public boolean fontResolved = false;

    public final int fontFamilyIndex;

    /**
     * Null until resolveTypeface, loadTypeface or TypefaceLoadCallback sets it.
     */
    public Typeface typeface;

    public final int fontResourceId;

    public final float letterSpacing;
    public final boolean hasLetterSpacing;

    public TextAppearance(Context context, int id) {
        TypedArray a = context.obtainStyledAttributes(id, styles.Styleable.TEXT_APPEARANCE);
        // Attributes are read by their index in the styleable array. Size defaults to 0 and style
        // to 0, which is Typeface.NORMAL.
        textSize = a.getDimension(0, 0.0f);
        textColor = d31.e(context, a, 3);
        d31.e(context, a, 4);
        d31.e(context, a, 5);
        textStyle = a.getInt(2, 0);
        // The default of 1 selects SANS_SERIF in resolveTypeface.
        fontFamilyIndex = a.getInt(1, 1);

        // Prefer the attribute at index 12, fall back to index 10.
        final int fontFamilyId =
                a.hasValue(12) ? 12 : 10;
        // The resource id and the name both come from the chosen index. An id of 0 means there is
        // no font resource, which fetchFontAsync and hasCachedFont check for.
        fontResourceId = a.getResourceId(fontFamilyId, 0);
        fontFamilyName = a.getString(fontFamilyId);
        a.getBoolean(14, false);

        shadowColor = d31.e(context, a, 6);
        shadowDx = a.getFloat(7, 0.0f);
        shadowDy = a.getFloat(8, 0.0f);
        shadowRadius = a.getFloat(9, 0.0f);
        // The first array is released before the second styleable is obtained. It must not be read
        // after this call.
        a.recycle();

        a = context.obtainStyledAttributes(id, styles.Styleable.LETTER_SPACING);
        // Whether the attribute is present is stored on its own, so applyTypefaceStyle overrides
        // the paint's letter spacing only when the style sets it, instead of resetting it to the
        // default 0.
        hasLetterSpacing = a.hasValue(0);
        letterSpacing = a.getFloat(0, 0);
        a.recycle();
    }

    public final void resolveTypeface() {
        // A typeface is filled in only when none is set, so a font already loaded from resources
        // is kept.
        if (typeface == null) {
            if (fontFamilyName != null) {
                typeface = Typeface.create(fontFamilyName, textStyle);
            }
        }
        if (typeface == null) {
            // For example, with no family name and index 3 the result is MONOSPACE, which is then
            // re-created with textStyle. An index of 0 or any unknown index gives DEFAULT.
            switch (fontFamilyIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                case 0:
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public final Typeface loadTypeface(Context context) {
        // Only the first call does the work; later calls return the stored result.
        if (fontResolved) {
            return typeface;
        }
        // A restricted context skips resource loading and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                // A null result is left for resolveTypeface to replace. Only a non-null font is
                // re-created with textStyle.
                typeface = ResourceCache.getFont(context, fontResourceId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException
                    | Resources.NotFoundException e) {
            } catch (Exception e) {
                // Unsupported and not-found errors fall back silently, while other errors are
                // logged at debug level. Every path then continues to resolveTypeface.
                Log.d(
                        TAG,
                            "Error loading font "
                                    + fontFamilyName,
                        e);
            }
        }
        resolveTypeface();
        // Set even when loading failed, so later calls return the fallback instead of trying
        // again.
        fontResolved = true;
        return typeface;
    }

    public final void fetchFontAsync(
            Context context,
            FeedParser fontCallback) {
        // A font that is already available is loaded synchronously. Otherwise a fallback typeface
        // is set so that callers have something to draw with while the fetch runs.
        if (hasCachedFont(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        final int id = fontResourceId;
        // With no font resource there is nothing to fetch, so the current fallback is final.
        if (id == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            // isSyncFetch is true because the result is delivered before this method returns.
            fontCallback.onFontRetrieved(typeface, true);
            return;
        }
        try {
            fonts.ModuleViewBinder callback =
                    new TypefaceLoadCallback(
                            this, fontCallback);
            if (context.isRestricted()) {
                // A restricted context cannot load the resource, so the callback is failed with
                // reason -4.
                callback.failAsync(-4);
            } else {
                // Uses the id captured above and a normal style. TypefaceLoadCallback applies
                // textStyle when the font arrives.
                ResourceCache.loadFont(
                        context,
                        id,
                        new TypedValue(),
                        Typeface.NORMAL,
                        callback,
                        false,
                        false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource marks the font as resolved and reports code 1, so later calls
            // keep the fallback without trying again.
            fontResolved = true;
            fontCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d(
                    TAG,
                        "Error loading font "
                                + fontFamilyName,
                    e);
            // Any other error is logged, marked as resolved and reported with code -3.
            fontResolved = true;
            fontCallback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Probes ResourceCache without a callback and treats a non-null result as meaning the font can
     * be loaded now. It returns false when there is no font resource or when the context is
     * restricted.
     */
    public final boolean hasCachedFont(Context context) {
        Typeface typeface = null;
        if (fontResourceId != 0) {
            if (!context.isRestricted()) {
                typeface =
                        ResourceCache.loadFont(
                                context,
                                fontResourceId,
                                new TypedValue(),
                                Typeface.NORMAL,
                                null,
                                false,
                                true);
            }
        }
        return typeface != null;
    }
    public final void applyAppearance(
            Context context, TextPaint paint, FeedParser fontCallback) {
        applyFont(context, paint, fontCallback);
        // Colors are picked for the paint's current drawableState. Without a color list, text is
        // black and the shadow is transparent.
        int textColorValue = Color.BLACK;
        if (textColor != null) {
            textColorValue =
                    textColor.getColorForState(
                            paint.drawableState, textColor.getDefaultColor());
        }
        paint.setColor(textColorValue);

        int shadowColorValue = Color.TRANSPARENT;
        if (shadowColor != null) {
            shadowColorValue =
                    shadowColor.getColorForState(
                            paint.drawableState, shadowColor.getDefaultColor());
        }
        paint.setShadowLayer(
                shadowRadius, shadowDx, shadowDy, shadowColorValue);

    }

    public final void applyFont(
            Context context, TextPaint textPaint, FeedParser callback) {
        // If the font is available, the paint gets the final typeface now. Otherwise it gets the
        // fallback at once and is restyled by PaintFontCallback when the fetch completes.
        if (hasCachedFont(context)) {
            applyTypefaceStyle(textPaint, loadTypeface(context));
        } else {
            resolveTypeface();
            applyTypefaceStyle(textPaint, typeface);
            fetchFontAsync(
                    context, new PaintFontCallback(
                            this, textPaint, callback));
        }
    }

    public final void applyTypefaceStyle(
            TextPaint paint, Typeface tf) {
        paint.setTypeface(tf);
        // Simulate the requested styles that the typeface itself lacks.
        final int fake = textStyle & ~tf.getStyle();
        // For example, textStyle 3 (BOLD_ITALIC) with a typeface whose style is 1 (BOLD) gives
        // fake = 3 & ~1 = 2. That means no fake bold, but a -0.25 skew for italic.
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
