package app.news;

import android.sax.EndTextElementListener;

import app.news.article.Credits;

/**
 * Writes one field of a source per mode (type to name, thumb to role, url to url, as ArticleTask reads
 * them); mode 1 keeps the text untrimmed.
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
                item.name = data;
                break;
            }

            case 2: {
                item.role = data.trim();
                break;
            }

            default: {
                item.url = data.trim();
                break;
            }
        }
    }
}
