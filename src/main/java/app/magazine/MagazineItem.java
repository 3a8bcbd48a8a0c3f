package app.magazine;

import app.items.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One magazine issue of the magazine feed: url is its PDF, image the cover thumbnail.
 */
public class MagazineItem extends ListItem {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must be used from one thread at
     * a time.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public String id;
    public String title;
    public String url;
    public String pdfSize;
    public String image;
    public Date date;
}
