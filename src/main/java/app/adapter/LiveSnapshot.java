/*
 * Holds the result of one live match parse: the live flag, four optional timestamps and the parsed
 * match, all false or null until a parser fills them. Serializing it also requires every
 * referenced object to be Serializable.
 */
package app.adapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.models.BannerItem;

// ============================================================
//  Snapshot dello stato live di un match.
//  Usato come risultato del parsing del feed live.
// ============================================================
public final class LiveSnapshot implements Serializable {
    public static final SimpleDateFormat DATE_FORMAT = 
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * When a parse sets this, ContentLoadTask parses again into a fresh snapshot.
     */
    public boolean live;
    public Date startDate;
    public Date endDate;
    public Date updateDate;
    public Date stopDate;
    public BannerItem match;

    public LiveSnapshot() {
        this.live = false;
        this.startDate = null;
        this.endDate = null;
        this.updateDate = null;
        this.stopDate = null;
        this.match = null;
    }
}
