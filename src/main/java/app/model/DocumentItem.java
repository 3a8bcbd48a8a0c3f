/*
 * A list item holding a document's title, author and URL strings, all null until set.
 */
package app.model;

import app.items.ListItem;

public final class DocumentItem extends ListItem {

    public String title;
    public String author;
    public String url;

}
