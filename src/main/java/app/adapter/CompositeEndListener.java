package app.adapter;

import android.os.AsyncTask;
import android.sax.EndElementListener;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.appcompat.widget.x_2;

import com.google.android.gms.internal.ads.nd1;

import holder.ParseHolder;

import data.Annotations;
import data.Batch;
import app.model.Bundle2;
import app.model.GroupItem;
import app.model.LineUp;
import data.PenaltyItem;
import data.PlayerRecord;
import app.football.parse.SeasonDataTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared end listener keyed by mode. Each branch copies the working objects into a stored result,
 * then resets them for the next element of the same kind.
 */
public final class CompositeEndListener implements EndElementListener {

	public final int mode;
	public final nd1 owner;
	public final Object target;
	public final Object secondary;
	public final Object extra;

	public CompositeEndListener(nd1 secondariaInput,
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
			((LineUp) target).startTime = ((x_2) secondary).f();
			((LineUp) target).endTime = ((x_2) extra).f();
			((x_2) secondary).e();
			((x_2) extra).e();
			break;
		case 1:
			// Mode 1: the holder gets a copy of the notes, the batch gets a copy of the holder,
			// and then both working objects are cleared. The lists are handed over by reference,
			// so the fresh lists below keep them from being shared.
			ParseHolder holder = (ParseHolder) target;
			Annotations notes = (Annotations) secondary;
			Annotations notesCopy = new Annotations();
			notesCopy.names = notes.names;
			notesCopy.positions = notes.positions;
			notesCopy.captains = notes.captains;
			notesCopy.sides = notes.sides;
			holder.penalties = notesCopy;

			Batch batch = (Batch) extra;
			ParseHolder holderCopy = new ParseHolder(14);
			holderCopy.label = (String) holder.label;
			holderCopy.penalties = (Annotations) holder.penalties;
			holderCopy.players = (List) holder.players;
			batch.holder = holderCopy;

			holder.label = null;
			holder.penalties = new Annotations();
			holder.players = new ArrayList();
			notes.names = new ArrayList();
			notes.positions = new ArrayList();
			notes.captains = null;
			notes.sides = null;
			break;
		case 2:
			AsyncTask task = ((SeasonDataTask) owner).listener;
			if (task != null && task.isCancelled()) {
				throw new RuntimeException("Task Canceled");
			}
			PlayerRecord r = (PlayerRecord) target;

			// A count of "0" adds no penalty. Otherwise a numbered footnote is added, e.g. count
			// "2" gives "-2 punti" numbered by its 1-based position. The player's index then
			// points at that entry.
			if (r.penaltyCount.equals("0") == false) {
				String out = "-" + r.penaltyCount + " punt";
				out += r.penaltyCount.equals("1") ? "o" : "i";

				String note = r.penaltyText;
				List positions = ((Annotations) secondary).positions;
				int size = positions.size() + 1;
				positions.add(new PenaltyItem(String.valueOf(size), out, note));
				r.penaltyIndex = String.valueOf(((Annotations) secondary).positions
						.size()).trim();
			}

			String rem = "";
			// This throws if note is null. Records are reset with note = null, so each element
			// must supply a note before it ends.
			if (r.note.length() > 0) {
				rem = "&nbsp;&nbsp;<font color='#990000'>" + r.note
						+ "</font>";
			}

			Spanned sp = null;
			if (r.penaltyIndex != null) {
				String pt = "&nbsp;&nbsp;<small><sup>(" + r.penaltyIndex
						+ ")</sup></small>";
				sp = Html.fromHtml(r.label + pt + rem);
			} else {
				sp = new SpannedString(Html.fromHtml(r.label + rem));
			}
			r.spanned = sp;

			ParseHolder ph = (ParseHolder) extra;
			// Appended as a copy because the working record r is wiped right after for reuse.
			PlayerRecord cop = new PlayerRecord();

			cop.id = r.id;
			cop.label = r.label;
			cop.spanned = r.spanned;
			cop.number = r.number;
			cop.role = r.role;
			cop.goals = r.goals;
			cop.cards = r.cards;
			cop.subs = r.subs;
			cop.rating = r.rating;
			cop.minutes = r.minutes;
			cop.color = r.color;
			cop.shirt = r.shirt;
			cop.note = r.note;
			cop.penaltyCount = r.penaltyCount;
			cop.penaltyIndex = r.penaltyIndex;
			cop.penaltyText = r.penaltyText;
			cop.flag = r.flag;
			cop.image = r.image;
			cop.extra = r.extra;
			((List) ph.players).add(cop);

			r.id = null;
			r.label = null;
			r.spanned = null;
			r.number = null;
			r.role = null;
			r.goals = 0;
			r.cards = 0;
			r.subs = 0;
			r.rating = 0;
			r.minutes = null;
			r.color = null;
			r.shirt = null;
			r.note = null;
			r.penaltyCount = null;
			r.penaltyIndex = null;
			r.penaltyText = null;
			r.flag = null;
			r.image = null;
			r.extra = null;
			break;
		default:
			Bundle2 bundle = (Bundle2) target;
			// Default mode: copies the bundle fields into the batch, trimming them; this throws if
			// title, code or description is null. A copy is stored in the group, then the batch is
			// reset.
			bundle.count++;
			for (String tag : (List<String>) ((Batch) secondary).rows) {
				bundle.tags.add(tag);
			}

			String bundleNote = bundle.note;
			if (bundleNote != null) {
				((Batch) secondary).note = bundleNote.trim();
			}

			((Batch) secondary).name = bundle.title.trim();
			((Batch) secondary).visible = bundle.live;
			((Batch) secondary).first = bundle.code.trim();
			((Batch) secondary).last = bundle.description.trim();
			GroupItem gi = (GroupItem) extra;
			Batch batch2 = new Batch();

			batch2.name = ((Batch) secondary).name;
			batch2.first = ((Batch) secondary).first;
			batch2.last = ((Batch) secondary).last;
			batch2.position = ((Batch) secondary).position;
			batch2.number = ((Batch) secondary).number;
			batch2.nickname = ((Batch) secondary).nickname;
			batch2.count = ((Batch) secondary).count;
			batch2.note = ((Batch) secondary).note;
			batch2.visible = ((Batch) secondary).visible;
			batch2.rank = ((Batch) secondary).rank;
			batch2.score = ((Batch) secondary).score;
			batch2.points = ((Batch) secondary).points;
			batch2.bonus = ((Batch) secondary).bonus;
			batch2.total = ((Batch) secondary).total;
			batch2.holder = ((Batch) secondary).holder;
			batch2.penalties = ((Batch) secondary).penalties;
			batch2.players = ((Batch) secondary).players;
			batch2.rows = ((Batch) secondary).rows;

			gi.items.add(batch2);

			((Batch) secondary).name = null;
			((Batch) secondary).first = null;
			((Batch) secondary).last = null;
			((Batch) secondary).position = null;
			((Batch) secondary).number = null;
			((Batch) secondary).nickname = null;
			((Batch) secondary).count = null;
			((Batch) secondary).note = null;
			((Batch) secondary).visible = false;
			((Batch) secondary).rank = 0;
			((Batch) secondary).score = 0;
			((Batch) secondary).points = 0;
			((Batch) secondary).bonus = 0;
			((Batch) secondary).total = 0;
			((Batch) secondary).holder = null;
			((Batch) secondary).penalties = new ArrayList();
			((Batch) secondary).players = new ArrayList();
			((Batch) secondary).rows = new ArrayList();
			break;
		}
	}

}
