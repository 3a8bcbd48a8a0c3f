/*
 * Writes an element's text into one field of an ArticleEmbed by mode: a trimmed url, a type code,
 * a trimmed thumbnail, or the untrimmed title for any other mode.
 */
package app.news;

import android.sax.EndTextElementListener;

import app.media.ArticleEmbed;

public final class TypeTextListener implements EndTextElementListener {
    public final int mode;
    public final ArticleEmbed item;

    public TypeTextListener(ArticleEmbed item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    public final void end(String data) {
        switch (this.mode) {
            case 0: {
                item.url = data.trim();
                break;
            }

            case 1: {
                // The comparison is exact and untrimmed, so "tmwradio" with surrounding whitespace
                // yields type 1, not 2.
                item.type = data.equals("tmwradio") ? 2 : 1;
                break;
            }

            case 2: {
                item.thumb = data.trim();
                break;
            }

            default: {
                item.title = data;
                break;
            }
        }
    }
}
