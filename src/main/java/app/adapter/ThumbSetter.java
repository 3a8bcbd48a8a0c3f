/*
 * Stores a thumb tag's text on a shared ArticleSocialPost. Kind 0 writes thumb2 and any other kind
 * writes thumb1, with later text overwriting earlier text.
 */
package app.adapter;

import android.sax.EndTextElementListener;

import app.media.ArticleSocialPost;

public final class ThumbSetter implements EndTextElementListener {
    public final int kind;
    public final ArticleSocialPost target;

    public ThumbSetter(ArticleSocialPost target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                this.target.thumb2 = str;
                return;
            default:
                this.target.thumb1 = str;
                return;
        }
    }
}
