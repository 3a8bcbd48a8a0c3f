/*
 * A list item pairing a label with a list of Batch children, which starts out empty.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItem;

public final class GroupItem extends ListItem {

    public String label;
    public List<Batch> children = new ArrayList<>();

}
