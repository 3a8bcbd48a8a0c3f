package app.media;

import app.items.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An audio item: the article's media/audio entries and the audio list's rows (one class, also
 * imported as media., embeds., app.news.embed., model.ArticleEmbed).
 */
public class ArticleEmbed extends ListItem {
    /**
     * Per-instance formats, unlike the static ones in MagazineItem and VideoItem; a copy gets new
     * ones of its own.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final SimpleDateFormat labelFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    public String id;
    /** 1 a plain audio, 2 the app's radio ("tmwradio" source). */
    public int type;
    public String url;
    public String thumb;
    public String title;
    public String album;
    public String duration;
    public Date date;

    /** The date as shown in the lists, empty without a date. */
    public String getDateLabel() {
        // The label is zero-padded day/month/year.
        return date != null ? labelFormat.format(date) : "";
    }

    public ArticleEmbed copy() {
        // The Date is shared rather than cloned, so mutating it changes the copy too.
        ArticleEmbed copy = new ArticleEmbed();
        copy.id = id;
        copy.type = type;
        copy.url = url;
        copy.thumb = thumb;
        copy.title = title;
        copy.album = album;
        copy.duration = duration;
        copy.date = date;
        return copy;
    }
}
