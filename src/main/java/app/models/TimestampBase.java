/*
 * Base for list items that report a timestamp as a Long.
 */
package app.models;

import app.items.ListItem;

public abstract class TimestampBase extends ListItem
{
    public abstract Long getTimestamp();
};
