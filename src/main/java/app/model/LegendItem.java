/*
 * A list item with two strings fixed at construction and a background drawable that stays null
 * until assigned.
 */
package app.model;

import android.graphics.drawable.GradientDrawable;

import app.items.ListItem;

public final class LegendItem extends ListItem {

    public final String primaryText;
    public final String secondaryText;
    public GradientDrawable background;

    public LegendItem(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
