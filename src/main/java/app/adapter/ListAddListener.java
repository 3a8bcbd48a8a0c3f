/*
 * At an element's end, appends a copy of the working event record to a list and then resets the
 * record so the next element starts from empty. Both modes behave the same way.
 */
package app.adapter;

import android.os.AsyncTask;
import android.sax.EndElementListener;

import app.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

public final class ListAddListener implements EndElementListener {

	public final int mode;
	public final FeedParser owner;
	public final List items;
	public final EventRecord source;

	public ListAddListener(FeedParser ccp, ArrayList arrayList,
			EventRecord piedeEventoItemIO, int idx) {
		mode = idx;
		owner = ccp;
		items = arrayList;
		source = piedeEventoItemIO;
	}

	@Override
	public final void end() {
		switch (mode) {
		case 0: {
			// A cancelled load task stops parsing by throwing from inside the callback; a null
			// task never stops it.
			AsyncTask task = owner.task;
			if (task != null && task.isCancelled()) {
				throw new RuntimeException("Task Canceled");
			}
			// Order matters here: the record is copied before reset() runs.
			items.add(source.copy());
			source.reset();
			break;
		}
		default: {
			AsyncTask task = owner.task;
			if (task != null && task.isCancelled()) {
				throw new RuntimeException("Task Canceled");
			}
			items.add(source.copy());
			source.reset();
			break;
		}
		}
	}

}
