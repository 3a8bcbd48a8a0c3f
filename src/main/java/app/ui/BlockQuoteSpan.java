/*
 * Draws a solid bar in the span's colour in the leading margin of each line it covers. It reserves
 * indentStep plus gapWidth of margin, so the text starts after the bar and a gap. The line
 * background pass fills each line with 0x00000000, a fully transparent colour.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;

/**
 * A span to add a block quote mark to a text.
 */
public final class BlockQuoteSpan implements LeadingMarginSpan, LineBackgroundSpan {

    public final float indentStep;

    public final int color;

    public final float gapWidth;

    public BlockQuoteSpan(float indentStep, float gapWidth, int color) {
        this.color = color;
        this.indentStep = indentStep;
        this.gapWidth = gapWidth;
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        // The cast truncates: indentStep 3.5 and gapWidth 8.2 give a margin of 11.
        return (int)(indentStep + gapWidth);
    }

    @Override
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style prevStyle = p.getStyle();
        int prevColor = p.getColor();

        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        // dir is the paragraph direction, +1 or -1, so the bar's far edge is x + dir * indentStep;
        // with dir -1 it lies to the left of x.
        c.drawRect(x, top, x + dir * indentStep, bottom, p);

        // The Paint is shared with the layout's later drawing, so its style and colour are put
        // back.
        p.setStyle(prevStyle);
        p.setColor(prevColor);
    }

    @Override
    public final void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        int prevColor = p.getColor();
        p.setColor(0x00000000);
        c.drawRect(left, top, right, bottom, p);
        p.setColor(prevColor);
    }
}
