/*
 * Builds a match-feed URL and parses the XML it returns into a list of matches using android.sax
 * listeners. The constructor fixes the URL and the options that the listeners read. fetchMatches
 * then attaches listeners to the tmw/partite/partita tree and runs a synchronous parse of
 * openStream(). Text listeners fill one LineUp, two TeamInfo objects and one EventRecord, and
 * these are reused for every match and player; the end listeners for giocatore and partita are
 * handed that state together with the lists.
 */
package app.football.parse;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import androidx.appcompat.widget.TeamInfo;

import com.google.android.gms.internal.ads.FeedRequest;

import java.util.ArrayList;

import app.adapter.MatchEndListener;
import app.model.EventRecord;
import app.model.LineUp;
import app.ui.FragmentTask;

public final class MatchesRequest extends FeedRequest {
    public final FragmentTask task;
    public final LineUp filter;
    /**
     * Set only by the constructors. The filtered-list constructor sets isAllMatches false and
     * isFiltered true, and the matchId constructor does the reverse.
     */
    public final boolean isAllMatches;
    public final boolean isFiltered;
    public final boolean withLineups;

    public MatchesRequest(FragmentTask fragmentTask, String subdomain, String nation, String competitionId, String tournamentId, String seasonId, String page, int start, LineUp filter, boolean withLineups) {
        // Each optional filter is appended only when it is non-blank after trim, but its value
        // goes in untrimmed. For example, nation "ITA", page "2", the other filters blank and
        // start 20 give ?a=partite&thumbsize=100&naz=ITA&p=2&start=20, and 20 is also passed to
        // the superclass. Every string argument must be non-null, because trim is called on each
        // one.
        super(String.format("https://%s.feeds.example/?a=partite&thumbsize=100%s%s%s%s%s&start=%s", subdomain, nation.trim().length() > 0 ? "&naz=" + nation : "", competitionId.trim().length() > 0 ? "&idc=" + competitionId : "", tournamentId.trim().length() > 0 ? "&idt=" + tournamentId : "", seasonId.trim().length() > 0 ? "&ids=" + seasonId : "", page.trim().length() > 0 ? "&p=" + page : "", Integer.valueOf(start)), start);
        this.task = fragmentTask;
        this.filter = filter;
        this.isFiltered = true;
        this.withLineups = withLineups;
        this.isAllMatches = false;
    }

    public MatchesRequest(FragmentTask fragmentTask, String subdomain, String matchId, boolean withLineups) {
        // Asks for one match by matchId with extra=formazioni-det,marcatori. A blank matchId still
        // yields an empty "&idp=" parameter, and the offset passed on is 0.
        super(String.format("https://%s.feeds.example/?a=partite&thumbsize=100&extra=formazioni-det,marcatori%s", subdomain, matchId.trim().length() > 0 ? "&idp=".concat(matchId) : "&idp="), 0);
        this.task = fragmentTask;
        this.filter = null;
        this.isFiltered = false;
        this.withLineups = withLineups;
        this.isAllMatches = true;
    }

    public final ArrayList fetchMatches() {
        ArrayList matches = new ArrayList();
        LineUp match = new LineUp();
        LineUp filterMatch = this.filter;
        // A missing filter is replaced by an empty LineUp, so MatchEndListener always receives a
        // non-null filter.
        if (filterMatch == null) {
            filterMatch = new LineUp();
        }
        // Scratch objects shared by the listeners below. They are created once per call and reused
        // for every partita and giocatore.
        TeamInfo homeTeam = new TeamInfo(7);
        TeamInfo awayTeam = new TeamInfo(7);
        EventRecord eventRecord = new EventRecord();
        ArrayList homePlayers = new ArrayList();
        ArrayList awayPlayers = new ArrayList();
        RootElement rootElement = new RootElement("tmw");
        Element child = rootElement.getChild("partite").getChild("partita");
        Element live = child.getChild("multilive").getChild("live");
        Element homeSquad = child.getChild("formazioni").getChild("squadra1");
        Element awaySquad = child.getChild("formazioni").getChild("squadra2");
        // matches is handed only to this listener, so the returned list holds whatever it adds at
        // each partita end.
        child.setEndElementListener(new MatchEndListener(this, filterMatch, match, matches, homePlayers, awayPlayers, homeTeam, awayTeam));
        child.getChild("data").setEndTextElementListener(new MatchTextListener(this, match, 10));
        child.getChild("squadra1").setEndTextElementListener(new TeamTextListener(homeTeam, 2));
        child.getChild("squadra2").setEndTextElementListener(new TeamTextListener(awayTeam, 3));
        child.getChild("reti1").setEndTextElementListener(new MatchTextListener(this, match, 11));
        child.getChild("reti2").setEndTextElementListener(new MatchTextListener(this, match, 12));
        child.getChild("retireg1").setEndTextElementListener(new MatchTextListener(this, match, 13));
        child.getChild("retireg2").setEndTextElementListener(new MatchTextListener(this, match, 14));
        // retisup1 and retisup2 use indexes 15 and 0, which MatchTextListener routes to totalA and
        // totalB.
        child.getChild("retisup1").setEndTextElementListener(new MatchTextListener(this, match, 15));
        child.getChild("retisup2").setEndTextElementListener(new MatchTextListener(this, match, 0));
        child.getChild("thumb1").setEndTextElementListener(new TeamTextListener(homeTeam, 0));
        // This thumb2 sits directly under partita and fills the away TeamInfo. The thumb2 under
        // giocatore has a different path and goes to the player record instead.
        child.getChild("thumb2").setEndTextElementListener(new TeamTextListener(awayTeam, 1));
        child.getChild("thumbt").setEndTextElementListener(new MatchTextListener(this, match, 1));
        child.getChild("torneo").setEndTextElementListener(new MatchTextListener(this, match, 2));
        child.getChild("stato").setEndTextElementListener(new MatchTextListener(this, match, 3));
        child.getChild("note").setEndTextElementListener(new MatchTextListener(this, match, 4));
        live.getChild("idlive").setEndTextElementListener(new MatchTextListener(this, match, 5));
        child.getChild("info").getChild("definitivo1").setEndTextElementListener(new MatchTextListener(this, match, 6));
        child.getChild("info").getChild("modulo1").setEndTextElementListener(new MatchTextListener(this, match, 7));
        // Home players use PlayerTextListener indexes 0 to 5 and away players use 6 to 11. Both
        // squads write the same eventRecord, so PlayerEndListener must take it out at each
        // giocatore end before the next player's text arrives.
        homeSquad.getChild("giocatore").getChild("idsoggetto").setEndTextElementListener(new PlayerTextListener(eventRecord, 0));
        homeSquad.getChild("giocatore").getChild("soggetto").setEndTextElementListener(new PlayerTextListener(eventRecord, 1));
        homeSquad.getChild("giocatore").getChild("posizione").setEndTextElementListener(new PlayerTextListener(eventRecord, 2));
        homeSquad.getChild("giocatore").getChild("ruolo").setEndTextElementListener(new PlayerTextListener(eventRecord, 3));
        homeSquad.getChild("giocatore").getChild("maglia").setEndTextElementListener(new PlayerTextListener(eventRecord, 4));
        homeSquad.getChild("giocatore").getChild("thumb2").setEndTextElementListener(new PlayerTextListener(eventRecord, 5));
        homeSquad.getChild("giocatore").setEndElementListener(new PlayerEndListener(this, homePlayers, eventRecord, 0));
        child.getChild("info").getChild("definitivo2").setEndTextElementListener(new MatchTextListener(this, match, 8));
        child.getChild("info").getChild("modulo2").setEndTextElementListener(new MatchTextListener(this, match, 9));
        awaySquad.getChild("giocatore").getChild("idsoggetto").setEndTextElementListener(new PlayerTextListener(eventRecord, 6));
        awaySquad.getChild("giocatore").getChild("soggetto").setEndTextElementListener(new PlayerTextListener(eventRecord, 7));
        awaySquad.getChild("giocatore").getChild("posizione").setEndTextElementListener(new PlayerTextListener(eventRecord, 8));
        awaySquad.getChild("giocatore").getChild("ruolo").setEndTextElementListener(new PlayerTextListener(eventRecord, 9));
        awaySquad.getChild("giocatore").getChild("maglia").setEndTextElementListener(new PlayerTextListener(eventRecord, 10));
        awaySquad.getChild("giocatore").getChild("thumb2").setEndTextElementListener(new PlayerTextListener(eventRecord, 11));
        awaySquad.getChild("giocatore").setEndElementListener(new PlayerEndListener(this, awayPlayers, eventRecord, 1));
        try {
            // Any failure, including the cancellation exception thrown by PlayerEndListener, ends
            // the parse and is rethrown wrapped in a RuntimeException, so no partial list is
            // returned.
            Xml.parse(openStream(), Xml.Encoding.UTF_8, rootElement.getContentHandler());
            return matches;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
