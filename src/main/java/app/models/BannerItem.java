package app.models;

import java.util.List;

import app.items.ListItem;
import app.model.LineUp;

/**
 * One live match as a list row and as the live screen's model: the match (lineUp, whose first
 * target is the live state), the commentary actions and the two line-ups' players.
 */
public final class BannerItem extends ListItem {
    public LineUp lineUp;
    public List actions;
    public List homeEvents;
    public List awayEvents;
    public String title;
    public String text;
    public String image;

    /** A copy sharing the lists and the match. */
    public final BannerItem copy() {
        // The copy shares lineUp and all three lists with this item, so a change made to a list
        // through the copy also shows up here.
        BannerItem copy = new BannerItem();
        copy.lineUp = lineUp;
        copy.actions = actions;
        copy.homeEvents = homeEvents;
        copy.awayEvents = awayEvents;
        copy.title = title;
        copy.text = text;
        copy.image = image;
        return copy;
    }
}
