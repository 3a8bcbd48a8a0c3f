/*
 * Downloads the list of active live matches as XML and flattens it into one list of rows for a
 * list screen. parseFeed creates one scratch set of ElementTarget, LineUp, two TeamInfo and a
 * BannerItem. It wires android.sax listeners that fill this set from tmw/multilive/live, and
 * MatchEndListener copies and resets it at the end of each live element. In listMode 0, live
 * matches are collected per tournament label and moved to the front of the rows after parsing;
 * other matches stay in feed order.
 */
package app.adapter;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import androidx.appcompat.widget.TeamInfo;

import com.google.android.gms.internal.ads.FeedRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.items.SubtitleItem;
import app.models.BannerItem;
import app.models.ElementTarget;
import app.ui.FragmentTask;
import app.model.LineUp;

// ============================================================
//  LiveFeedTask - parser XML della lista delle partite live
//  Le partite in diretta vengono raggruppate per torneo
//  in testa all'unico ArrayList restituito.
// ============================================================
public final class LiveFeedTask extends FeedRequest {
    /**
     * Tournament codes to keep among grouped live matches; an empty list keeps all of them.
     */
    public final List filter;
    /**
     * Shared with the text listeners, which parse data_partita with it and validate
     * data_ultima_modifica against it; the pattern expects a timezone after the seconds.
     */
    public static final SimpleDateFormat DATE_FORMAT = 
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
    public final FragmentTask parent = null;
    /**
     * 0 groups the live matches by tournament (the home list); any other value keeps feed order.
     */
    public int listMode = 0;

    /**
     * The query always asks for 40 entries from position 0. ids and idt are appended only when
     * their argument is not blank after trim, so gameIds "" and tournamentIds "12" add only
     * &idt=12.
     */
    public LiveFeedTask(String serverUrl, String gameIds, String tournamentIds, ArrayList filters) {
        super(String.format("https://%s.live.v1.scoresfeed.example/?type=lista&output=xml&attivo=1&start=%s&step=%s%s%s%s",
                serverUrl, 0, 40, "&d=1",
                gameIds.trim().length() > 0 ? "&ids=" + gameIds : "",
                tournamentIds.trim().length() > 0 ? "&idt=" + tournamentIds : ""), 0);
        this.filter = filters;
    }

    public final ArrayList parseFeed() {
        // Every listener shares these scratch instances, so one match's values build up in them
        // until its closing live element, where MatchEndListener stores copies.
        BannerItem bannerItem = new BannerItem();
        ElementTarget match = new ElementTarget();
        LineUp lineUp = new LineUp();
        TeamInfo homeTeam = new TeamInfo(7);
        TeamInfo awayTeam = new TeamInfo(7);
        RootElement root = new RootElement("tmw");
        HashMap groupedEvents = new HashMap();
        ArrayList rows = new ArrayList();

        Element multiLive = root.getChild("multilive").getChild("live");
        Element squadra1 = multiLive.getChild("squadra1");
        Element squadra2 = multiLive.getChild("squadra2");
        Element tempoAttuale = multiLive.getChild("tempo_attuale");

        // Top-level events
        multiLive.setEndElementListener(new MatchEndListener(this, match, lineUp, homeTeam, awayTeam, bannerItem, groupedEvents, rows));
        // Numbers select the field in each listener. On the LineUp, 4 is code, 5 label, 6 date, 7
        // name and 8 note. On the ElementTarget, 0 is id, 1 url, 6 a date check, 7 the live flag
        // and 8 is ignored.
        multiLive.getChild("idtorneo").setEndTextElementListener(new MatchTextListener(lineUp, 4));
        multiLive.getChild("torneo").setEndTextElementListener(new MatchTextListener(lineUp, 5));
        multiLive.getChild("data_partita").setEndTextElementListener(new MatchTextListener(lineUp, 6));
        multiLive.getChild("data_ultima_modifica").setEndTextElementListener(new MatchDetailListener(match, 6));
        multiLive.getChild("diretta").setEndTextElementListener(new MatchDetailListener(match, 7));
        multiLive.getChild("titolo").setEndTextElementListener(new MatchTextListener(lineUp, 7));
        multiLive.getChild("idstato").setEndTextElementListener(new MatchTextListener(lineUp, 8));
        multiLive.getChild("stato").setEndTextElementListener(new MatchDetailListener(match, 8));
        multiLive.getChild("id").setEndTextElementListener(new MatchDetailListener(match, 0));
        multiLive.getChild("url").setEndTextElementListener(new MatchDetailListener(match, 1));

        // Squadra 1 events
        squadra1.getChild("squadra").setEndTextElementListener(new TeamTextListener(homeTeam, 0));
        // Team 1 goals use selectors 0 and 2 and team 2 goals use 1 and 3, so home and away go
        // into separate LineUp fields. Names and images go to each team's own TeamInfo.
        squadra1.getChild("reti").setEndTextElementListener(new MatchTextListener(lineUp, 0));
        squadra1.getChild("retirig").setEndTextElementListener(new MatchTextListener(lineUp, 2));
        squadra1.getChild("scudetto1").setEndTextElementListener(new TeamTextListener(homeTeam, 2));
        squadra1.getChild("scudetto2").setEndTextElementListener(new TeamTextListener(homeTeam, 4));
        squadra1.getChild("maglia_grande").setEndTextElementListener(new TeamTextListener(homeTeam, 6));

        // Squadra 2 events
        squadra2.getChild("squadra").setEndTextElementListener(new TeamTextListener(awayTeam, 1));
        squadra2.getChild("reti").setEndTextElementListener(new MatchTextListener(lineUp, 1));
        squadra2.getChild("retirig").setEndTextElementListener(new MatchTextListener(lineUp, 3));
        squadra2.getChild("scudetto1").setEndTextElementListener(new TeamTextListener(awayTeam, 3));
        squadra2.getChild("scudetto2").setEndTextElementListener(new TeamTextListener(awayTeam, 5));
        squadra2.getChild("maglia_grande").setEndTextElementListener(new TeamTextListener(awayTeam, 7));

        // Tempo attuale events
        tempoAttuale.getChild("tempo").setEndTextElementListener(new MatchDetailListener(match, 2));
        tempoAttuale.getChild("evento_chiave").setEndTextElementListener(new MatchDetailListener(match, 3));
        tempoAttuale.getChild("minuto2").setEndTextElementListener(new MatchDetailListener(match, 4));
        tempoAttuale.getChild("recupero").setEndTextElementListener(new MatchDetailListener(match, 5));

        try {
            // Any failure becomes a single RuntimeException carrying getUrl(). This includes
            // cancellation and date errors thrown by listeners.
            Xml.parse(openStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception exc) {
            throw new RuntimeException("Parse error: " + getUrl());
        }

        // HashMap iteration order is unspecified, so the order of tournament groups is too. Each
        // group is inserted at index 0, ahead of the non-grouped rows and earlier groups. A
        // subtitle with the label is placed above each group unless the map holds a single group
        // with a single match. Groups A with 2 matches and B with 1 give subtitle, 2 rows,
        // subtitle, 1 row.
        for (Object mapEntry : groupedEvents.entrySet()) {
            Map.Entry<String, ArrayList> entry = (Map.Entry<String, ArrayList>) mapEntry;
            String key = entry.getKey();
            ArrayList group = entry.getValue();
            rows.addAll(0, group);
            if (groupedEvents.size() > 1 || group.size() > 1)
                rows.add(0, new SubtitleItem(key));
        }

        return rows;
    }
}
