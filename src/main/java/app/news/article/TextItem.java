/*
 * Immutable list item holding one plain String of text.
 */
package app.news.article;

import app.items.ListItem;

public final class TextItem extends ListItem {
	public final String text;

	public TextItem(String text) {
		this.text = text;
	}
}
