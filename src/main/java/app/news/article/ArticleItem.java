package app.news.article;

import app.items.ListItem;

/**
 * A row of the sections list: a section's entry (title, logo) and what choosing it selects.
 */
public final class ArticleItem extends ListItem {
    public String url;
    public String logoUrl;
    public String title;
    public String sectionId;
    public String teamId;
    public String tournaments;
    public String channel;
    /**
     * Every new item starts unselected, so no section is chosen by default.
     */
    public boolean selected = false;
}
