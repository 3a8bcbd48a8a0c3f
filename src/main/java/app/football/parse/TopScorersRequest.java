/*
 * Requests the top-scorer table for one tournament and parses it into a Bucket. fetchScorers
 * registers a ScorerTextListener on each child of tmw/marcatori/marcatore, all writing one shared
 * Record, plus an EndElementAction at each marcatore end that receives the bucket and that record.
 * The parse is synchronous, and the bucket is returned once it completes.
 */
package app.football.parse;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.news.EndElementAction;
import com.google.android.gms.internal.ads.FeedRequest;
import app.model.Bucket;
import app.model.Record;
import app.ui.UrlAsyncTask;

public final class TopScorersRequest extends FeedRequest {
    public final UrlAsyncTask callback;
    /**
     * Holds the position text of the previous entry and is read and updated by ScorerTextListener.
     * It starts at "0" and fetchScorers never resets it, so a second call on the same instance
     * compares its first entry against the last position from the earlier call.
     */
    public String lastTeam = "0";

    public TopScorersRequest(UrlAsyncTask callback, String subdomain, String tournamentId) {
        // tournamentId is inserted as given, with no blank check.
        super(String.format("https://%s.feeds.example/?a=classifica&t=classifica_marcatori&thumbsize=100&idt=%s", subdomain, tournamentId), 0);
        this.callback = callback;
    }

    public final Bucket fetchScorers() {
        Bucket bucket = new Bucket();
        Record record = new Record();
        RootElement rootElement = new RootElement("tmw");
        Element child = rootElement.getChild("marcatori").getChild("marcatore");
        child.getChild("posizione").setEndTextElementListener(new ScorerTextListener(this, record, 0));
        child.getChild("soggetto").setEndTextElementListener(new ScorerTextListener(this, record, 1));
        child.getChild("gol").setEndTextElementListener(new ScorerTextListener(this, record, 2));
        child.getChild("squadra").setEndTextElementListener(new ScorerTextListener(this, record, 3));
        child.getChild("maglietta").setEndTextElementListener(new ScorerTextListener(this, record, 4));
        child.getChild("giocatore").getChild("thumb").setEndTextElementListener(new ScorerTextListener(this, record, 5));
        child.setEndElementListener(new EndElementAction(this, bucket, record, 17));
        try {
            Xml.parse(openStream(), Xml.Encoding.UTF_8, rootElement.getContentHandler());
            return bucket;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
