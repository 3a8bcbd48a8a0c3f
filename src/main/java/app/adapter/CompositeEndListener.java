package app.adapter;

import android.os.AsyncTask;
import android.sax.EndElementListener;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.appcompat.widget.TeamInfo;

import com.google.android.gms.internal.ads.FeedRequest;

import app.model.Batch;
import app.model.Bundle2;
import app.model.GroupItem;
import app.model.LineUp;
import app.model.LineUpRecord;
import app.model.ParseHolder;
import app.model.PenaltyItem;
import app.model.PlayerRecord;
import app.football.parse.SeasonDataTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared end listener keyed by mode. Each branch copies the working objects into a stored result,
 * then resets them for the next element of the same kind.
 */
public final class CompositeEndListener implements EndElementListener {

	public final int mode;
	public final FeedRequest owner;
	public final Object target;
	public final Object secondary;
	public final Object extra;

	public CompositeEndListener(FeedRequest secondariaInput,
			Object a,
			Object b,
			Object c, int idx) {
		mode = idx;
		owner = secondariaInput;
		target = a;
		secondary = b;
		extra = c;
	}

	@Override
	public final void end() {
		switch (mode) {
		case 0:
			((LineUp) target).homeTeam = ((TeamInfo) secondary).copy();
			((LineUp) target).awayTeam = ((TeamInfo) extra).copy();
			((TeamInfo) secondary).clear();
			((TeamInfo) extra).clear();
			break;
		case 1:
			// Mode 1: the table gets a copy of the notes (legend and penalties), the batch gets a
			// copy of the table, and then both working objects are cleared. The lists are handed
			// over by reference, so the fresh lists below keep them from being shared.
			ParseHolder holder = (ParseHolder) target;
			LineUpRecord notes = (LineUpRecord) secondary;
			LineUpRecord notesCopy = new LineUpRecord();
			notesCopy.entries = notes.entries;
			notesCopy.tags = notes.tags;
			notesCopy.title = notes.title;
			notesCopy.subtitle = notes.subtitle;
			holder.penalties = notesCopy;

			Batch batch = (Batch) extra;
			ParseHolder holderCopy = new ParseHolder(14);
			holderCopy.label = holder.label;
			holderCopy.penalties = holder.penalties;
			holderCopy.players = holder.players;
			batch.table = holderCopy;

			holder.label = null;
			holder.penalties = new LineUpRecord();
			holder.players = new ArrayList();
			notes.entries = new ArrayList();
			notes.tags = new ArrayList();
			notes.title = null;
			notes.subtitle = null;
			break;
		case 2:
			AsyncTask task = ((SeasonDataTask) owner).listener;
			if (task != null && task.isCancelled()) {
				throw new RuntimeException("Task Canceled");
			}
			PlayerRecord r = (PlayerRecord) target;

			// A penalty of "0" adds no note. Otherwise a numbered footnote is added, e.g. penalty
			// "2" gives "-2 punti" numbered by its 1-based position. The row's index then
			// points at that entry.
			if (r.penalty != null && r.penalty.equals("0") == false) {
				String out = "-" + r.penalty + " punt";
				out += r.penalty.equals("1") ? "o" : "i";

				String note = r.penaltyDescription;
				List positions = ((LineUpRecord) secondary).tags;
				int size = positions.size() + 1;
				positions.add(new PenaltyItem(String.valueOf(size), out, note));
				r.penaltyIndex = String.valueOf(((LineUpRecord) secondary).tags
						.size()).trim();
			}

			String rem = "";
			if (r.matchDifference != null && r.matchDifference.length() > 0) {
				rem = "&nbsp;&nbsp;<font color='#990000'>" + r.matchDifference
						+ "</font>";
			}

			Spanned sp = null;
			if (r.penaltyIndex != null) {
				String pt = "&nbsp;&nbsp;<small><sup>(" + r.penaltyIndex
						+ ")</sup></small>";
				sp = Html.fromHtml(r.name + pt + rem);
			} else {
				sp = new SpannedString(Html.fromHtml(r.name + rem));
			}
			r.spanned = sp;

			ParseHolder ph = (ParseHolder) extra;
			// Appended as a copy because the working record r is wiped right after for reuse.
			PlayerRecord cop = new PlayerRecord();

			cop.teamId = r.teamId;
			cop.name = r.name;
			cop.spanned = r.spanned;
			cop.position = r.position;
			cop.points = r.points;
			cop.played = r.played;
			cop.wins = r.wins;
			cop.draws = r.draws;
			cop.losses = r.losses;
			cop.goalsFor = r.goalsFor;
			cop.goalsAgainst = r.goalsAgainst;
			cop.goalDifference = r.goalDifference;
			cop.matchDifference = r.matchDifference;
			cop.color = r.color;
			cop.thumb = r.thumb;
			cop.penalty = r.penalty;
			cop.penaltyIndex = r.penaltyIndex;
			cop.penaltyDescription = r.penaltyDescription;
			ph.players.add(cop);

			r.teamId = null;
			r.name = null;
			r.spanned = null;
			r.position = null;
			r.points = null;
			r.played = 0;
			r.wins = 0;
			r.draws = 0;
			r.losses = 0;
			r.goalsFor = null;
			r.goalsAgainst = null;
			r.goalDifference = null;
			r.matchDifference = null;
			r.color = null;
			r.thumb = null;
			r.penalty = null;
			r.penaltyIndex = null;
			r.penaltyDescription = null;
			break;
		default:
			// Default mode (the tournament list's girone): the girone takes its tournament's id,
			// name, thumb and colour, the tournament counts it and collects its winners, and a
			// copy goes into the group before the working girone is reset.
			Bundle2 bundle = (Bundle2) target;
			Batch girone = (Batch) secondary;
			bundle.rowCount++;
			for (Object winner : girone.winners) {
				bundle.tags.add(winner);
			}
			girone.id = bundle.id;
			girone.name = bundle.title;
			girone.imageUrl = bundle.imageUrl;
			girone.color = bundle.color;
			girone.calendarHidden = bundle.hideSelected;
			((GroupItem) extra).children.add(girone.copy());

			girone.id = null;
			girone.name = null;
			girone.imageUrl = null;
			girone.color = null;
			girone.calendarHidden = false;
			girone.groupId = null;
			girone.subtitle = null;
			girone.roundName = null;
			girone.type = null;
			girone.teams = new ArrayList();
			girone.winners = new ArrayList();
			girone.totalRounds = 0;
			girone.currentRound = 0;
			girone.standingsMode = 0;
			girone.showDetails = 0;
			girone.showAr = 0;
			break;
		}
	}

}
