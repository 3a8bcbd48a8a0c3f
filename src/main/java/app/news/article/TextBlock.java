/*
 * Immutable list item holding one CharSequence, which may carry spans.
 */
package app.news.article;

import app.items.ListItem;

public final class TextBlock extends ListItem {
   public final CharSequence text;

   public TextBlock(CharSequence text) {
      this.text = text;
   }
}
