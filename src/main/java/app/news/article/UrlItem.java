/*
 * Immutable list item holding one String label, fixed at construction.
 */
package app.news.article;

import app.items.ListItem;

public final class UrlItem extends ListItem {
	public final String label;

	public UrlItem(String label) {
		this.label = label;
	}
}
