/*
 * When the match element ends, packs the parsed state into the owning parser's snapshot. A copy of
 * the current event becomes the line-up's only event, and the line-up copy and the bench list go
 * into the match. A copy of the match then becomes snapshot.match.
 */
package app.adapter;

import android.sax.EndElementListener;

import app.model.LineUp;
import app.models.BannerItem;
import app.models.ElementTarget;

import java.util.ArrayList;
import java.util.List;

public final class MatchEndListener2 implements EndElementListener {

	public final FeedParser owner;
	public final LineUp lineUp;
	public final ElementTarget target;
	public final BannerItem match;
	public final List bench;
	public final List homeEvents;
	public final List awayEvents;

	public MatchEndListener2(FeedParser ccp, LineUp lineUp, ElementTarget cellaMatchRecord,
			BannerItem match, List arrayList,
			ArrayList arr3, ArrayList arr4) {
		owner = ccp;
		this.lineUp = lineUp;
		target = cellaMatchRecord;
		this.match = match;
		bench = arrayList;
		homeEvents = arr3;
		awayEvents = arr4;
	}

	@Override
	public final void end() {
		ElementTarget buff  = target.copy();
		lineUp.events.clear();
		lineUp.events.add(buff);

		this.match.lineUp = lineUp.copy();
		this.match.actions = bench;
		owner.snapshot.match = this.match.copy();
		// The working objects are cleared afterwards so a following match element starts empty.
		// The bench list itself is assigned to the match and is not cleared here.
		target.clear();
		lineUp.clearAll();
		homeEvents.clear();
		awayEvents.clear();
	}

}
