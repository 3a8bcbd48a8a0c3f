/*
 * A mutable list item with a position, text and display fields, plus a lazily created list of
 * integers; it can be reset or copied.
 */
package app.model;

import app.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class EventRecord extends ListItem {

    public int position = 0;
    public String text = null;
    public String color = null;
    public String icon = null;
    public String subtitle = null;
    public String link = null;
    public List items = null;

    /**
     * Creates the list on first use, so items stays null until a value is added.
     */
    public final void addValue(Integer value) {
        if (this.items == null)
            this.items = new ArrayList();
        this.items.add(value);
    }

    /**
     * Clears every scalar field but leaves items untouched.
     */
    public final void reset() {
        this.position = 0;
        this.text = null;
        this.color = null;
        this.icon = null;
        this.subtitle = null;
        this.link = null;
    }

    /**
     * The copy never receives items, so its list starts out null.
     */
    public final EventRecord copy() {
        EventRecord item = new EventRecord();

        item.text = this.text;
        item.position = this.position;
        item.color = this.color;
        item.icon = this.icon;
        item.subtitle = this.subtitle;
        item.link = this.link;

        return item;
    }

}
