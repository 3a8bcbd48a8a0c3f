/*
 * Immutable title-and-URL pair; ArticleContent.getParagraphs reads these from its links list to
 * build embeds.
 */
package app.news.article;

import app.items.ListItem;

public final class MediaLink extends ListItem {
   public final String title;
   public final String url;

   public MediaLink(String title, String url) {
      this.title = title;
      this.url = url;
   }
}
