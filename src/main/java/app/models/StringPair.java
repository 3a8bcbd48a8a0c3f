/*
 * List item holding two strings; the constructor stores its first argument in first and its second
 * argument in second.
 */
package app.models;

import app.items.ListItem;

public final class StringPair extends ListItem
{
    public String first;
    public String second;

    public StringPair(String second, String first)
    {
        this.first = null;
        this.second = null;

        this.first = second;
        this.second = first;
    }
}
