/*
 * Plain list item holding a credit's name, role and URL text.
 */
package app.news.article;

import app.items.ListItem;

public final class Credits extends ListItem {
	public String name;
	public String role;
	public String url;

	public Credits() {
	}
}
