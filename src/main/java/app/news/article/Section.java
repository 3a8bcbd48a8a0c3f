/*
 * Named list item with a slug, holding child items in an initially empty list.
 */
package app.news.article;

import app.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class Section extends ListItem {
	
	public List items;
	public String name;
	public String slug;

	public Section() {
		items = new ArrayList();
	}
}
