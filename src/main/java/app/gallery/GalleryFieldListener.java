package app.gallery;

import android.sax.EndTextElementListener;

import model.AlbumItem;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores one album field chosen by caseIndex; an unknown index sets the thumbnail.
 */
public final class GalleryFieldListener implements EndTextElementListener{
    public final int caseIndex;
    public final AlbumItem gallery;

    public GalleryFieldListener(AlbumItem album, int index) {
        this.caseIndex = index;
        this.gallery = album;
    }

    @Override
    public void end(String body) {
        switch (caseIndex) {
            case 0: gallery.id = body; break;
            case 1: {
                gallery.fullTitle = body.trim();
                // a "[...]" part becomes the caption, the rest the title
                Matcher matcher = Pattern.compile("\\[(.*)\\]").matcher(gallery.fullTitle);
                if (matcher.find()) {
                    String fullTitle = gallery.fullTitle;
                    gallery.title = fullTitle.substring(0, fullTitle.indexOf("["));
                    gallery.title = gallery.title + fullTitle.substring(fullTitle.indexOf("]") + 1, fullTitle.length());
                    gallery.caption = matcher.group(1);
                } else {
                    gallery.title = gallery.fullTitle;
                    // Without brackets the caption is empty, not null.
                    gallery.caption = "";
                }
                break;
            }
            case 2:
                // The count is only checked; non-numeric text throws NumberFormatException.
                Integer.parseInt(body);
                break;
            case 3:
                // appends zeros until the text ends with "00"
                while (!body.endsWith("00"))
                    body = body.concat("0");
                try {
                    gallery.date = AlbumItem.DATE_FORMAT.parse(body.trim());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 4:
                // the value is only checked to be a valid date
                while (!body.endsWith("00"))
                    body = body.concat("0");
                try {
                    AlbumItem.DATE_FORMAT.parse(body.trim());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                gallery.thumb = body;
                break;
        }
    }
}
