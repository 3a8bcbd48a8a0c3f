/*
 * A list item holding display strings, flags, grid dimensions, header groups and a raw tag list,
 * with one helper that joins the tags into a single comma-separated label.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItem;

public final class Bundle2 extends ListItem {

    /** A tournament: id, thumb, colour and whether it is an archived one (no star). */
    public String id;
    public String imageUrl;
    public String color;
    public boolean hideSelected;
    public String title;
    public String subtitle;
    public String hint;
    public String body;
    public String footer;
    public boolean expanded;
    public int rowCount = 0;
    public int columnCount = 0;
    public List<GroupItem> headers = new ArrayList<>();
    public List tags = new ArrayList();

    /**
     * Appends each tag followed by ", " and then trims the last two characters. For example, tags
     * a and b give "a, b, " and then "a, b". An empty list gives "". The unchecked cast means a
     * non-String element throws ClassCastException during the loop.
     */
    public final String joinTags() {
        String label = "";
        for (String entry : (List<String>)this.tags)
            label = label + entry + ", ";
        // drop the trailing ", "
        if (label.length() > 0)
            label = label.substring(0, label.length() - 2);
        return label;
    }

}
