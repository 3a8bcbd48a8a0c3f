package app.gallery;

import android.sax.EndTextElementListener;

import app.media.ArticleSocialPost;

/**
 * Stores photo text fields chosen by caseIndex; indices 0, 1 and beyond 4 are dropped.
 */
public final class PhotoFieldListener implements EndTextElementListener{
    public final int caseIndex;
    public final ArticleSocialPost photo;

    public PhotoFieldListener(ArticleSocialPost photo, int index) {
        this.caseIndex = index;
        this.photo = photo;
    }

    @Override
    public void end(String body) {
        switch (caseIndex) {
            case 0: break; // value not stored
            case 1: break; // value not stored
            // Description is trimmed, but URLs are stored exactly as received.
            case 2: this.photo.description = body.trim();
                break;
            // The feed's thumb1 is the large picture (the viewer's), its thumb2 the small one (the grid's).
            case 3: this.photo.thumb2 = body; break;
            case 4: this.photo.thumb1 = body; break;
            default: break; // value not stored
        }
    }
}
