/*
 * Copies the trimmed text of an XML element into the ArticleItem field chosen by fieldIndex when
 * that element ends. Indexes 0 to 5 map to url, logoUrl, title, sectionId, teamId and tournaments.
 * Any other index, negative ones included, writes channel, and each write replaces the field's
 * earlier value.
 */
package app.news;

import android.sax.EndTextElementListener;

import app.news.article.ArticleItem;

public final class ArticleTextListener implements EndTextElementListener {
    public final int fieldIndex;
    public final ArticleItem article;

    public ArticleTextListener(ArticleItem articleItem, int i) {
        this.fieldIndex = i;
        this.article = articleItem;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        ArticleItem articleItem = this.article;
        switch (this.fieldIndex) {
            case 0:
                articleItem.url = str.trim();
                return;
            case 1:
                articleItem.logoUrl = str.trim();
                return;
            case 2:
                articleItem.title = str.trim();
                return;
            case 3:
                articleItem.sectionId = str.trim();
                return;
            case 4:
                articleItem.teamId = str.trim();
                return;
            case 5:
                articleItem.tournaments = str.trim();
                return;
            default:
                articleItem.channel = str.trim();
                return;
        }
    }
}
