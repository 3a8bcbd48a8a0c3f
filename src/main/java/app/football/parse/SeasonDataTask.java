/*
 * Builds a feed query for one group and parses the XML read from openStream into a Batch. The int
 * constructor picks a=calendario for mode 1 and a=classifica otherwise; the matchday constructor
 * adds d=1 and a matchday id and forces mode 1. buildParser attaches android.sax listeners to an
 * element tree, then streams the document through it. Text listeners fill scratch objects shared
 * by every row, and the same objects go to the end-element listener of the enclosing element,
 * which fires after its children's text listeners. Mode 0 parses a team table; any other mode
 * parses matchdays and their matches.
 */
package app.football.parse;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import androidx.appcompat.widget.TeamInfo;

import app.adapter.CompositeEndListener;
import app.models.ElementTarget;
import app.news.EndElementAction;
import app.ui.UrlAsyncTask;
import notifications.TextElementListener2;
import app.model.ParseHolder;
import radio.PersistListener;
import radio.ProgramEndListener;
import app.model.Batch;
import app.model.DocumentItem;
import app.model.LineUp;
import app.model.LineUpRecord;
import app.model.MatchDayGroup;
import app.model.PlayerRecord;

import com.google.android.gms.internal.ads.FeedRequest;

public final class SeasonDataTask extends FeedRequest {
  /**
   * In buildParser, 0 selects the team-table parser and any other value selects the matchday
   * parser.
   */
  public final int mode;
  /**
   * RowEndListener checks this for cancellation while the matchday parse runs.
   */
  public final UrlAsyncTask listener;

  public SeasonDataTask(UrlAsyncTask listener, String str, String str2, int mode) {
    // str fills the subdomain and str2 the idg group id.
    super(String.format((mode != 1) ? "https://%s.data.service.example/?a=classifica&thumbsize=100&idg=%s" : "https://%s.data.service.example/?a=calendario&thumbsize=100&idg=%s", str, str2), 0);
    this.mode = mode;
    this.listener = listener;
  }

  public SeasonDataTask(UrlAsyncTask listener, String subdomain, String idGroup, String idMatchday) {
    // Always builds the matchday query, narrowed by d=1 and the matchday id g.
    super(String.format("https://%s.data.service.example/?a=calendario&thumbsize=100&d=1&idg=%s&g=%s", subdomain, idGroup, idMatchday), 0);
    this.mode = 1;
    this.listener = listener;
  }

  /**
   * Blocks until the whole stream is parsed and returns a new Batch on each call. Any failure
   * becomes a RuntimeException, including a cancellation thrown by a listener or a
   * NumberFormatException from untrimmed numeric text.
   */
  public final Batch buildParser() {
    switch (this.mode) {
      case 0:
        Batch standingsBatch = new Batch();
        ParseHolder parseHolder = new ParseHolder(14);

        LineUpRecord record = new LineUpRecord();
        PlayerRecord playerRecord = new PlayerRecord();

        // Listeners fire only for elements on the registered paths below tmw; anything else in the
        // document is passed over.
        RootElement standingsRoot = new RootElement("tmw");
        Element groupElement = standingsRoot.getChild("torneo").getChild("gruppi").getChild("gruppo").getChild("gironi").getChild("girone");

        Element classifica = groupElement.getChild("classifica");

        Element legend = classifica.getChild("legenda");
        Element posizioni = legend.getChild("posizioni");
        Element teamRow = classifica.getChild("squadre").getChild("squadra");

        groupElement.getChild("nome").setEndTextElementListener(new GroupListener(standingsBatch, 0));
        groupElement.getChild("giornate").getChild("tot").setEndTextElementListener(new GroupListener(standingsBatch, 1));
        groupElement.getChild("giornate").getChild("giocate").setEndTextElementListener(new GroupListener(standingsBatch, 2));

        // Fires only after every legenda and squadre child inside classifica has closed.
        classifica.setEndElementListener(new CompositeEndListener(this, parseHolder, record, standingsBatch, 1));

        // getChild returns the same Element for a repeated name, so listeners can be attached
        // through separate getChild calls. android.sax throws if one element is given a second end
        // or end-text listener.
        posizioni.getChild("posizione").setEndElementListener(new PersistListener(this, record, 2));
        // Each posizione fills record (colore into title, descrizione into subtitle) before its
        // PersistListener runs on the closing tag.
        posizioni.getChild("posizione").getChild("colore").setEndTextElementListener(new StandingPositionListener(record, 0));
        posizioni.getChild("posizione").getChild("descrizione").setEndTextElementListener(new StandingPositionListener(record, 1));

        // Every squadra writes into the one shared playerRecord, and this listener runs at the
        // row's closing tag, after all of that row's fields.
        teamRow.setEndElementListener(new CompositeEndListener(this, playerRecord, record, parseHolder, 2));
        // Kind 15 falls to TeamStandingsListener's default branch, which sets teamId.
        teamRow.getChild("idsquadra").setEndTextElementListener(new TeamStandingsListener(playerRecord, 15));
        teamRow.getChild("nome").setEndTextElementListener(new TeamStandingsListener(playerRecord, 0));
        teamRow.getChild("posizione").setEndTextElementListener(new TeamStandingsListener(playerRecord, 1));
        teamRow.getChild("punti").setEndTextElementListener(new TeamStandingsListener(playerRecord, 2));
        teamRow.getChild("partite").setEndTextElementListener(new TeamStandingsListener(playerRecord, 3));
        teamRow.getChild("vittorie").setEndTextElementListener(new TeamStandingsListener(playerRecord, 4));
        teamRow.getChild("pareggi").setEndTextElementListener(new TeamStandingsListener(playerRecord, 5));
        teamRow.getChild("sconfitte").setEndTextElementListener(new TeamStandingsListener(playerRecord, 6));
        teamRow.getChild("golfatti").setEndTextElementListener(new TeamStandingsListener(playerRecord, 7));
        teamRow.getChild("golsubiti").setEndTextElementListener(new TeamStandingsListener(playerRecord, 8));
        teamRow.getChild("diffreti").setEndTextElementListener(new TeamStandingsListener(playerRecord, 9));
        teamRow.getChild("diffpartite").setEndTextElementListener(new TeamStandingsListener(playerRecord, 10));
        teamRow.getChild("colore").setEndTextElementListener(new TeamStandingsListener(playerRecord, 11));
        teamRow.getChild("thumb").setEndTextElementListener(new TeamStandingsListener(playerRecord, 12));
        teamRow.getChild("penalizzazione").setEndTextElementListener(new TeamStandingsListener(playerRecord, 13));
        teamRow.getChild("penalizzazione_desc").setEndTextElementListener(new TeamStandingsListener(playerRecord, 14));

        try {
          // The handlers run synchronously on this thread as the stream is read.
          Xml.parse(openStream(), Xml.Encoding.UTF_8, standingsRoot.getContentHandler());

          return standingsBatch;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }

      // Handles every mode other than 0.
      default:
        Batch batch = new Batch();

        MatchDayGroup matchGroup = new MatchDayGroup();
        LineUp matchRecord = new LineUp();
        DocumentItem docRecord = new DocumentItem();
        ElementTarget mediaTarget = new ElementTarget();
        TeamInfo teamHome = new TeamInfo(7);
        TeamInfo teamAway = new TeamInfo(7);

        RootElement rootElement = new RootElement("tmw");
        Element groupContainer = rootElement.getChild("torneo").getChild("gruppi").getChild("gruppo").getChild("gironi").getChild("girone");
        Element rowContainer = groupContainer.getChild("giornate").getChild("giornata");
        Element matchContainer = rowContainer.getChild("partite").getChild("partita");
        // Matchday-level documents, separate from the per-match documenti under partita.
        Element docRow = rowContainer.getChild("documenti").getChild("documento");
        Element mediaRow = matchContainer.getChild("canali").getChild("canale");
        // live sits inside partita, so its end listener runs while matchRecord holds the current
        // match.
        Element liveRow = matchContainer.getChild("multilive").getChild("live");

        // store Group to batch
        groupContainer.getChild("idgirone").setEndTextElementListener(new GroupFieldListener(batch, 0));
        groupContainer.getChild("nome").setEndTextElementListener(new GroupFieldListener(batch, 1));
        groupContainer.getChild("flag_sd").setEndTextElementListener(new GroupFieldListener(batch, 2));
        groupContainer.getChild("n_giornate").setEndTextElementListener(new GroupFieldListener(batch, 3));

        // end of each matchday
        rowContainer.setEndElementListener(new EndElementAction(this, batch, matchGroup, 16));
        // numero and data are only validated here; DateFieldListener writes nothing into
        // matchGroup.
        rowContainer.getChild("numero").setEndTextElementListener(new DateFieldListener(matchGroup, 0));
        rowContainer.getChild("data").setEndTextElementListener(new DateFieldListener(matchGroup, 1));

        // end of each match
        matchContainer.setEndElementListener(new ProgramEndListener(this, matchRecord, teamHome, teamAway, matchGroup, 1));
        // store fields from matchRow
        matchContainer.getChild("idpartita").setEndTextElementListener(new MatchFieldListener(matchRecord, 10));
        // Match-level data goes through LineUp.parseDate, unlike the matchday data handled above.
        matchContainer.getChild("data").setEndTextElementListener(new MatchFieldListener(matchRecord, 0));
        // Home fields use TeamNameListener kinds 0, 2 and 4, and away fields use 1, 3 and 5. Each
        // pair writes the same field, so the TeamInfo target decides the side.
        matchContainer.getChild("idsquadra1").setEndTextElementListener(new TeamNameListener(teamHome, 0));
        matchContainer.getChild("idsquadra2").setEndTextElementListener(new TeamNameListener(teamAway, 1));
        matchContainer.getChild("squadra1").setEndTextElementListener(new TeamNameListener(teamHome, 2));
        matchContainer.getChild("squadra2").setEndTextElementListener(new TeamNameListener(teamAway, 3));
        // reti*, retireg* and retisup* feed three separate score pairs in LineUp.
        matchContainer.getChild("reti1").setEndTextElementListener(new MatchFieldListener(matchRecord, 1));
        matchContainer.getChild("reti2").setEndTextElementListener(new MatchFieldListener(matchRecord, 2));
        matchContainer.getChild("retireg1").setEndTextElementListener(new MatchFieldListener(matchRecord, 3));
        matchContainer.getChild("retireg2").setEndTextElementListener(new MatchFieldListener(matchRecord, 4));
        matchContainer.getChild("retisup1").setEndTextElementListener(new MatchFieldListener(matchRecord, 5));
        matchContainer.getChild("retisup2").setEndTextElementListener(new MatchFieldListener(matchRecord, 6));
        matchContainer.getChild("thumb1").setEndTextElementListener(new TeamNameListener(teamHome, 4));
        matchContainer.getChild("thumb2").setEndTextElementListener(new TeamNameListener(teamAway, 5));
        matchContainer.getChild("stato").setEndTextElementListener(new MatchFieldListener(matchRecord, 7));
        matchContainer.getChild("note").setEndTextElementListener(new MatchFieldListener(matchRecord, 8));

        // Store from Document Row
        matchContainer.getChild("documenti").getChild("documento").setEndElementListener(new RowEndListener(this, matchGroup, docRecord, 0));
        // Documents inside a match share docRecord with matchday documents and are appended to
        // matchGroup's markers, not to the match.
        matchContainer.getChild("documenti").getChild("documento").getChild("titolo").setEndTextElementListener(new TextFieldListener(docRecord, 0));
        matchContainer.getChild("documenti").getChild("documento").getChild("titolo_alt").setEndTextElementListener(new TextFieldListener(docRecord, 1));
        matchContainer.getChild("documenti").getChild("documento").getChild("url").setEndTextElementListener(new TextFieldListener(docRecord, 2));

        // store fields from matchCanale row
        mediaRow.getChild("nome").setEndTextElementListener(new MatchFieldListener(matchRecord, 9));

        // ---------------------------
        // Documents
        // ---------------------------
        // Add row docRow into matchGroup
        docRow.setEndElementListener(new RowEndListener(this, matchGroup, docRecord, 1));
        // store fields from matchDocument
        docRow.getChild("titolo").setEndTextElementListener(new TextFieldListener(docRecord, 3));
        docRow.getChild("titolo_alt").setEndTextElementListener(new TextFieldListener(docRecord, 4));
        docRow.getChild("url").setEndTextElementListener(new TextFieldListener(docRecord, 5));

        // Each live element's idlive text is stored in mediaTarget before this end listener
        // receives it together with matchRecord.
        liveRow.setEndElementListener(new EndElementAction(this, matchRecord, mediaTarget, 15));
        liveRow.getChild("idlive").setEndTextElementListener(new TextElementListener2(mediaTarget, 1));

        try {
          Xml.parse(openStream(), Xml.Encoding.UTF_8, rootElement.getContentHandler());

          return batch;
        } catch (Exception e) {
          // Callers see a single unchecked exception type whatever the cause.
          throw new RuntimeException(e);
        }
    }
  }
}
