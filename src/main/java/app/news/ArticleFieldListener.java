/*
 * Writes the text of one feed element into a field of a shared ArticleContent, with the index
 * given at construction choosing the target field. end() receives the element's text and trims,
 * parses or formats it as that field needs. Indexes 0 to 17 each have their own case, and any
 * other value writes source.
 */
package app.news;

import android.sax.EndTextElementListener;

import app.news.article.ArticleContent;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ArticleFieldListener implements EndTextElementListener {

    /**
     * Fixed per instance; it picks the switch case in end().
     */
    public final int index;
    public final ArticleContent article;

    public ArticleFieldListener(final ArticleContent article,final int index ) {
        super();
        this.index = index;
        this.article = article;
    }

    @Override
    public final void end(final String body) {
        switch( this.index ) {
            case 0: this.article.sortOrder = body.trim(); break;
            case 1: this.article.sourceUrl = body.trim(); break;
            case 2: this.article.shareUrl = body.trim(); break;
            case 3: this.article.layoutMode = body.trim(); break;
            case 4: {
                try {
                    // The text is parsed untrimmed, so surrounding whitespace makes parseInt
                    // throw; wordCount then falls back to 0.
                    this.article.wordCount = Integer.parseInt(body.toString());
                }
                catch (NumberFormatException e) {
                    this.article.wordCount = 0;
                }
            } break;
            // Split on commas without trimming. For example, "a.jpg, b.jpg" gives "a.jpg" and "
            // b.jpg". Arrays.asList returns a fixed-size list.
            case 5: this.article.images = Arrays.asList(body.split(",")); break;
            case 6: this.article.sectionName = body.trim(); break;
            case 7: this.article.sectionUrl = body.trim(); break;
            case 8: this.article.tagLine = body; break;
            case 9: this.article.footer = body; break;
            case 10: this.article.attribution = body; break;
            case 11: this.article.headline = body; break;
            case 12: {
                this.article.summary = body.trim();
                // Flags radio content by its summary text
                this.article.selected = this.article.summary.toUpperCase(Locale.getDefault()).contains("TMW RADIO")
                        || this.article.summary.toUpperCase(Locale.getDefault()).contains("TMWRADIO");
            } break;
            case 13: {
                // Pad the timestamp until it ends with "00" before parsing
                String value = body;
                // A value ending in "7" gains "00", one ending in a single "0" gains one more, and
                // empty text becomes "00". The loop always stops because appended zeros eventually
                // form "00".
                while( !value.endsWith("00") )
                    value = value.concat("0");
                try {
                    final Date date = this.article.publishDate = this.article.isoDateFormat.parse(value.trim());
                    this.article.time = this.article.timeFormat.format(date);
                    final Calendar now = Calendar.getInstance();
                    final Calendar published = Calendar.getInstance();
                    published.setTime(this.article.publishDate);
                    // The long format is used when the publish year differs from the current year;
                    // otherwise the short format is used.
                    this.article.byline = (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)
                            ? this.article.longDateFormat : this.article.shortDateFormat).format(this.article.publishDate);
                }
                catch (ParseException e) {
                    // A date that cannot be parsed is rethrown unchecked, which aborts the whole
                    // parse.
                    throw new RuntimeException(e);
                }
            } break;
            case 14: {
                this.article.body = body;
                // Reset to null so that nothing derived from an earlier body stays alongside the
                // new text.
                this.article.paragraphs = null;
            } break;
            // The text is compared after uppercasing, so lower-case hex digits match too; it is
            // not trimmed, so surrounding whitespace matches none of the codes.
            case 15: {
            // Maps known colour codes to a category index. Unknown codes leave itemIndex
            // unchanged.
            if( body.toUpperCase().equals("990000") || body.toUpperCase().equals("FF0000") )
                this.article.itemIndex = 1;
             if( body.toUpperCase().equals("2D8930") || body.toUpperCase().equals("008000") )
                 this.article.itemIndex = 2;
            if( body.toUpperCase().equals("0000FF") )
                 this.article.itemIndex = 3;
             if( body.toUpperCase().equals("FF9900") )
                 this.article.itemIndex = 5;
            if( body.toUpperCase().equals("ED078B") || body.toUpperCase().equals("FF00FF") )
                 this.article.itemIndex = 4;
            } break;
            case 16:  this.article.caption = body.trim(); break;
            case 17:  this.article.credit = body.trim(); break;
            // Receives every index outside 0 to 17.
            default:  this.article.source = body.trim(); break;
        }
    }
}
