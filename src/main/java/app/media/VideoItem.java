package app.media;

import app.items.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A video: an article's media/video (type 1 youtube, 2 mp4) or a row of the video list (one
 * class, also imported as media., model.VideoItem).
 */
public class VideoItem extends ListItem {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must be used from one thread at
     * a time.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public String id;
    public int type;
    public String url;
    public String thumb;
    public String title;
    public String album;
    public Date date;

    public VideoItem() {
    }

    /**
     * title, album and date stay null with this constructor; bindMedia then shows an empty title
     * and date and hides the source.
     */
    public VideoItem(String id, int type, String url, String thumb) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.thumb = thumb;
    }
}
