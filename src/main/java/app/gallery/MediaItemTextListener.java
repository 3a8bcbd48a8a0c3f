/*
 * Copies one text element of a feed entry into an ArticleEmbed, with the field chosen by the index
 * fixed at construction: album, title, trimmed URL, a date, a duration, or the trimmed thumbnail
 * for any index other than 0 to 5. Index 0 stores nothing.
 */
package app.gallery;

import android.sax.EndTextElementListener;

import app.media.ArticleEmbed;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public final class MediaItemTextListener implements EndTextElementListener{
    public final int caseIndex;
    public final ArticleEmbed gallery;

    public MediaItemTextListener(ArticleEmbed gallery, int index) {
        this.caseIndex = index;
        this.gallery = gallery;
    }

    @Override
    public void end(String body) {
        switch (caseIndex) {
            case 0: break; // value not stored
            case 1: gallery.album = body; break;
            case 2: gallery.title = body; break;
            case 3: gallery.url = body.trim(); break;
            case 4:
                // appends zeros until the text ends with "00"
                while (!body.endsWith("00"))
                    body = body.concat("0");
                // The date is parsed with the embed's own dateFormat. For example, "1234" is
                // padded to "123400" first, and a parse failure leaves end() as a
                // RuntimeException.
                try {
                    gallery.date = gallery.dateFormat.parse(body.trim());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 5: {
                // seconds to "Xh Ym" or "Ym"
                long seconds = Integer.parseInt(body);
                int weeks = (int) (TimeUnit.SECONDS.toDays(seconds) / 7L);
                long days = TimeUnit.SECONDS.toDays(seconds);
                long weekDays = weeks * 7;
                // Whole days are subtracted, so hours count only within the day. For example, 5400
                // seconds gives 1 hour and 90 − 60 = 30 minutes, so "1h 30m", while 2700 seconds
                // gives "45m".
                long hours = TimeUnit.SECONDS.toHours(seconds)
                        - TimeUnit.DAYS.toHours((int) (days - weekDays))
                        - TimeUnit.DAYS.toHours(weekDays);
                long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.SECONDS.toHours(seconds) * 60L;
                if (hours > 0L)
                    gallery.duration = hours + "h " + minutes + "m";
                else
                    gallery.duration = minutes + "m";
                break;
            }
            default: gallery.thumb = body.trim(); break;
        }
    }
}
