/*
 * A list item pairing two EventRecord values, start and end, both null at first.
 */
package app.model;

import app.items.ListItem;

public final class PlayerItem extends ListItem {

    public EventRecord start = null;
    public EventRecord end = null;

}
