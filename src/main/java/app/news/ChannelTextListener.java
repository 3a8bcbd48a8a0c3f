package app.news;

import android.sax.EndTextElementListener;

import app.news.article.Credits;

/**
 * Writes one credit field per mode from the text of its element; mode 1 keeps the text untrimmed.
 */
public final class ChannelTextListener implements EndTextElementListener {
    public final int mode;
    public final Credits item;

    public ChannelTextListener(Credits item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    /**
     * Mode 0 ignores the text.
     */
    public final void end(String data) {
        switch (this.mode) {
            case 0: {
                // the value is not used
                break;
            }

            case 1: {
                item.role = data;
                break;
            }

            case 2: {
                item.url = data.trim();
                break;
            }

            default: {
                item.name = data.trim();
                break;
            }
        }
    }
}
