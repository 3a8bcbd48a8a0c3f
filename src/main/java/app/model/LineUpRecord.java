/*
 * A list item holding a title, a subtitle and two raw lists that start out empty.
 */
package app.model;

import app.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class LineUpRecord extends ListItem {

    public String title;
    public String subtitle;
    public List entries = new ArrayList();
    public List tags = new ArrayList();

}
