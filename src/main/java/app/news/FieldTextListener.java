package app.news;

import android.sax.EndTextElementListener;

import media.ArticleSocialPost;

/**
 * Stores one social post field per mode; only the id, from the default mode, is trimmed.
 */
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
                item.describe = data;
                break;
            }

            case 1: {
                item.image = data;
                break;
            }

            default: {
                item.id = data.trim();
                break;
            }
        }
    }
}
