package model;

import app.items.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One photo album of the albums feed; travels to GridGalleryActivity as the extra gallery_container.
 */
public class AlbumItem extends ListItem {
    /**
     * One shared SimpleDateFormat; it keeps parse state, so use it from one thread at a time.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public String id;
    /** The title as sent, and its split: the "[...]" part is the caption, the rest the title. */
    public String fullTitle;
    public String title;
    /**
     * Empty rather than null when the title has no "[...]" part.
     */
    public String caption = "";
    public Date date;
    public String thumb;
}
