/*
 * Stores an element's text into one field of an ArticleSocialPost by mode: modes 0 and 1 keep the
 * two thumbnail texts untrimmed, and any other mode trims the text into the description, the same
 * three fields EndElementAction mode 10 copies and clears.
 */
package app.news;

import android.sax.EndTextElementListener;

import app.media.ArticleSocialPost;

public final class FieldTextListener implements EndTextElementListener {
    public final int mode;
    public final ArticleSocialPost item;

    public FieldTextListener(ArticleSocialPost item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    public final void end(String data) {
        switch (this.mode) {
            case 0: {
                item.thumb1 = data;
                break;
            }

            case 1: {
                item.thumb2 = data;
                break;
            }

            default: {
                item.description = data.trim();
                break;
            }
        }
    }
}
