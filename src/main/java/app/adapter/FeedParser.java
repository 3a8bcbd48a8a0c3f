/*
 * Builds a live-match feed request from a snapshot's last-known dates and parses the returned XML
 * back into that snapshot. The constructor passes buildUrl's address to FeedRequest. parse copies
 * the snapshot's current match data, attaches android.sax listeners to the tmw/live element tree,
 * and streams the response through Xml.parse. Leaf listeners write into shared helper objects or
 * the copies. End listeners on enclosing tags fire only after all their children have closed, so
 * each one sees the values its children just collected.
 */
package app.adapter;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import androidx.appcompat.widget.TeamInfo;

import com.google.android.gms.internal.ads.FeedRequest;

import app.models.BannerItem;
import app.models.DateTimestamp;
import app.models.ElementTarget;
import app.models.MatchInfo;
import app.model.EventRecord;
import app.model.LineUp;
import app.news.ArticleEndListener;
import app.news.EndElementAction;
import app.ui.FragmentTask;
import app.media.ArticleSocialPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FeedParser extends FeedRequest {

    /**
     * Formats every snapshot date for the query string. The space between date and time in the
     * pattern is later encoded by buildUrl as %20. One instance is shared by every FeedParser.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public final FragmentTask task;
    public final LiveSnapshot snapshot;
    public final String matchId;

    public FeedParser(FragmentTask task, LiveSnapshot snapshot, String regionId, String matchId) {
        // buildUrl is static because it runs before any field is assigned. It therefore reads the
        // raw snapshot argument, which may be null, rather than the field.
        super(buildUrl(snapshot, regionId, matchId), 0);

        this.task = task;
        // A null snapshot is replaced so that parse can always dereference this.snapshot. The URL
        // built for that case carries no date parameters.
        this.snapshot = (snapshot == null) ? new LiveSnapshot() : snapshot;
        this.matchId = matchId;
    }

    /**
     * Appends one name=date& pair for each non-null date, always in the order data_live,
     * data_cronaca, data_formazioni. That string replaces %s in the template and matchId is
     * appended after id=. The whole string then gets regionId in place of %d and %20 in place of
     * spaces.
     */
    private static String buildUrl(LiveSnapshot snapshot, String regionId, String matchId) {
        String query = "";

        if (snapshot != null) {
            if (snapshot.startDate != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("data_live=");
                sb.append(DATE_FORMAT.format(snapshot.startDate));
                sb.append("&");
                query = sb.toString();
            }

            if (snapshot.endDate != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(query);
                sb2.append("data_cronaca=");
                sb2.append(DATE_FORMAT.format(snapshot.endDate));
                sb2.append("&");
                query = sb2.toString();
            }

            if (snapshot.updateDate != null) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(query);
                sb4.append("data_formazioni=");
                sb4.append(DATE_FORMAT.format(snapshot.updateDate));
                sb4.append("&");
                query = sb4.toString();
            }
        }

        // Example: regionId "3", matchId "42" and only endDate set give a query of
        // data_cronaca=<date> <time>&. The result ends in
        // output=xml&data_cronaca=<date>%20<time>&id=42, with %d replaced by 3. The %d and space
        // replacements run after matchId is appended, so they apply to its text too.
        return ("https://%d.live.v1.scores.example/?type=live&thumbsize=100&output=xml&%sid="
                        .replace("%s", query) + matchId)
                .replace("%d", regionId).replace(" ", "%20");
    }

    /**
     * Existing match data is copied rather than edited in place. The copies and fresh per-run
     * collectors are handed to the listeners, and the listener on live receives all of them. The
     * returned object is the same snapshot instance held by the field.
     */
    public final LiveSnapshot parse() {
        LiveSnapshot snapshot = this.snapshot;
        BannerItem matchInfo = snapshot.match;
        BannerItem matchCopy = (matchInfo != null) ? matchInfo.copy() : new BannerItem();

        // Get or create ElementTarget (events)
        ElementTarget eventsInfo;
        LineUp lineUp = matchCopy.lineUp;
        // Only the first entry of the lineUp's events list is reused as the event-state template.
        // With no lineUp or an empty list, a new ElementTarget starts empty.
        if (lineUp != null && lineUp.events.size() > 0) {
            eventsInfo = ((ElementTarget) matchCopy.lineUp.events.get(0)).copy();
        } else {
            eventsInfo = new ElementTarget();
        }

        // Get or create LineUp
        LineUp lineUpCopy;
        LineUp existingLineUp = matchCopy.lineUp;
        if (existingLineUp != null) {
            lineUpCopy = existingLineUp.copy();
        } else {
            lineUpCopy = new LineUp();
        }

        // List handling
        List eventList = eventsInfo.stamps;
        // An existing stamps or actions list is kept so that new entries extend it. A null list
        // becomes an empty one, so the event and action listeners always receive a list.
        List eventItems = (eventList != null) ? eventList : new ArrayList<>();

        List events2List = matchCopy.actions;
        List matchEvents = (events2List != null) ? events2List : new ArrayList<>();

        // Create helper objects
        MatchInfo matchInfoHelper = new MatchInfo();
        // These helpers are scratch records reused for every repeated element. Leaf listeners
        // overwrite their fields, and the enclosing element's end listener, given the same object,
        // reads them once that element closes.
        DateTimestamp dateTimestampHelper = new DateTimestamp();
        EventRecord eventRecordHelper = new EventRecord();
        TeamInfo homeTeamPositions = new TeamInfo(7);
        TeamInfo awayTeamPositions = new TeamInfo(7);
        ArrayList players3 = new ArrayList();
        ArrayList players4 = new ArrayList();
        ArticleSocialPost relNews = new ArticleSocialPost();

        // getChild returns the same Element for a repeated name, so the chained calls below attach
        // to one node per path. Tags on paths with no registered listener are passed over by the
        // parser.
        RootElement root = new RootElement("tmw");
        Element child = root.getChild("live");
        Element tempo_attuale = child.getChild("tempo_attuale");
        Element info = child.getChild("info");
        Element cronaca = child.getChild("cronaca");
        Element azione = cronaca.getChild("azione");
        Element eventi = info.getChild("eventi");
        Element formazione1 = child.getChild("formazione1");
        Element formazione2 = child.getChild("formazione2");

        // Reset before each parse so that a value left on this snapshot by an earlier run does not
        // carry into the new result.
        snapshot.live = false;

        // The copied event state may still hold the previous feed's values. The id is set to this
        // match, and period, minute and image are cleared so that only tags in this response fill
        // them.
        eventsInfo.id = this.matchId;
        eventsInfo.period = null;
        eventsInfo.minute = null;
        eventsInfo.image = null;

        // Registered on live, whose end comes after every nested element. This listener therefore
        // sees each list, copy and lineup built during the parse.
        child.setEndElementListener(new MatchEndListener2(this, lineUpCopy, eventsInfo, matchCopy, matchEvents, players3, players4));
        child.getChild("diretta").setEndTextElementListener(new TextSetterListener(eventsInfo, 3));
        formazione1.setEndElementListener(new ListCopyListener(players3, matchCopy, 1));
        // Both lineups share eventRecordHelper. The two blocks differ only in their selector
        // numbers (6 to 11 for formazione1, 0 to 5 for formazione2), the target list, and the flag
        // passed to ListAddListener and ListCopyListener.
        formazione1.getChild("giocatore").getChild("idgiocatore").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 6));
        formazione1.getChild("giocatore").getChild("nome").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 7));
        formazione1.getChild("giocatore").getChild("posizione").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 8));
        formazione1.getChild("giocatore").getChild("ruolo").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 9));
        formazione1.getChild("giocatore").getChild("numero").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 10));
        formazione1.getChild("giocatore").getChild("thumb2").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 11));
        // Runs as each giocatore closes, after its leaf tags have written their text into
        // eventRecordHelper.
        formazione1.getChild("giocatore").setEndElementListener(new ListAddListener(this, players3, eventRecordHelper, 0));
        formazione2.setEndElementListener(new ListCopyListener(players4, matchCopy, 0));
        formazione2.getChild("giocatore").getChild("idgiocatore").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 0));
        formazione2.getChild("giocatore").getChild("nome").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 1));
        formazione2.getChild("giocatore").getChild("posizione").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 2));
        formazione2.getChild("giocatore").getChild("ruolo").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 3));
        formazione2.getChild("giocatore").getChild("numero").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 4));
        formazione2.getChild("giocatore").getChild("thumb2").setEndTextElementListener(new FieldTextListener(eventRecordHelper, 5));
        formazione2.getChild("giocatore").setEndElementListener(new ListAddListener(this, players4, eventRecordHelper, 1));
        tempo_attuale.getChild("descrizione").setEndTextElementListener(new TextSetterListener(eventsInfo, 0));
        tempo_attuale.getChild("minuto2").setEndTextElementListener(new TextSetterListener(eventsInfo, 1));
        tempo_attuale.getChild("recupero").setEndTextElementListener(new TextSetterListener(eventsInfo, 2));
        child.getChild("data_ultima_modifica_info").setEndTextElementListener(new DateListener(this, 0));
        child.getChild("data_ultima_modifica_cronaca").setEndTextElementListener(new DateListener(this, 1));
        child.getChild("data_ultima_modifica_formazioni").setEndTextElementListener(new DateListener(this, 2));
        child.getChild("data_ultima_correzione").setEndTextElementListener(new DateListener(this, 3));
        // info closes after squadra1 and squadra2, so this listener receives both TeamInfo objects
        // already filled by the TrimmedTextListeners below. Home fields use even selectors and
        // away fields use odd ones.
        info.setEndElementListener(new CompositeEndListener(this, lineUpCopy, homeTeamPositions, awayTeamPositions, 0));
        info.getChild("titolo").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 0));
        info.getChild("pagina").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 1));
        info.getChild("idtorneo").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 2));
        info.getChild("idstato").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 3));
        info.getChild("stato").setEndTextElementListener(new TextSetterListener(eventsInfo, 4));
        info.getChild("torneo").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 4));
        info.getChild("thumbt").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 5));
        info.getChild("data_ora").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 6));
        info.getChild("url").setEndTextElementListener(new TextSetterListener(eventsInfo, 5));
        info.getChild("autore").setEndTextElementListener(new TextSetterListener(eventsInfo, 6));
        info.getChild("squadra1").getChild("idsquadra").setEndTextElementListener(new TrimmedTextListener(homeTeamPositions, 0));
        info.getChild("squadra2").getChild("idsquadra").setEndTextElementListener(new TrimmedTextListener(awayTeamPositions, 1));
        info.getChild("squadra1").getChild("squadra").setEndTextElementListener(new TrimmedTextListener(homeTeamPositions, 2));
        info.getChild("squadra2").getChild("squadra").setEndTextElementListener(new TrimmedTextListener(awayTeamPositions, 3));
        info.getChild("squadra1").getChild("allenatore").setEndTextElementListener(new TrimmedTextListener(homeTeamPositions, 4));
        info.getChild("squadra2").getChild("allenatore").setEndTextElementListener(new TrimmedTextListener(awayTeamPositions, 5));
        info.getChild("squadra1").getChild("modulo").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 7));
        info.getChild("squadra2").getChild("modulo").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 8));
        info.getChild("squadra1").getChild("reti").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 9));
        info.getChild("squadra2").getChild("reti").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 10));
        info.getChild("squadra1").getChild("retirig").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 11));
        info.getChild("squadra2").getChild("retirig").setEndTextElementListener(new MatchTextListener2(lineUpCopy, 12));
        info.getChild("squadra1").getChild("imgclassifica").setEndTextElementListener(new TrimmedTextListener(homeTeamPositions, 6));
        info.getChild("squadra2").getChild("imgclassifica").setEndTextElementListener(new TrimmedTextListener(awayTeamPositions, 7));
        info.getChild("squadra1").getChild("imgmaglia_grande").setEndTextElementListener(new TrimmedTextListener(homeTeamPositions, 8));
        info.getChild("squadra2").getChild("imgmaglia_grande").setEndTextElementListener(new TrimmedTextListener(awayTeamPositions, 9));
        // eventi and each evento share eventItems. Each evento's listener reads
        // dateTimestampHelper after its data and descrizione tags. The eventi listener, given
        // eventsInfo, runs after the last evento.
        eventi.setEndElementListener(new EndElementAction(this, eventItems, eventsInfo, 6));
        eventi.getChild("evento").setEndElementListener(new EndElementAction(this, eventItems, dateTimestampHelper, 7));
        eventi.getChild("evento").getChild("data").setEndTextElementListener(new DateTextListener(dateTimestampHelper, 0));
        eventi.getChild("evento").getChild("descrizione").setEndTextElementListener(new DateTextListener(dateTimestampHelper, 1));
        // Each azione closes after its leaf tags and its media/photo thumbs. This listener
        // therefore sees matchInfoHelper and relNews filled for that action, and both objects are
        // reused across actions.
        azione.setEndElementListener(new ArticleEndListener(this, matchInfoHelper, lineUpCopy, eventsInfo, relNews, matchEvents));
        azione.getChild("testo").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 0));
        azione.getChild("minuto2").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 1));
        azione.getChild("recupero").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 2));
        azione.getChild("type").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 3));
        azione.getChild("idgiocatore").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 4));
        azione.getChild("nome_giocatore").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 5));
        azione.getChild("media").getChild("photo").getChild("thumb2").setEndTextElementListener(new ThumbSetter(relNews, 0));
        azione.getChild("media").getChild("photo").getChild("thumb1").setEndTextElementListener(new ThumbSetter(relNews, 1));
        azione.getChild("idsquadra").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 6));
        azione.getChild("data").setEndTextElementListener(new ValueTextListener(matchInfoHelper, 7));

        try {
            Xml.parse(this.openStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            // Checked I/O and SAX errors, and anything a listener throws, are wrapped so callers
            // see one unchecked type. By that point snapshot.live has already been cleared.
            throw new RuntimeException(e);
        }

        return snapshot;
    }
}
