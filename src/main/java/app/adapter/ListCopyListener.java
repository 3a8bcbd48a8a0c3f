/*
 * When its element ends, copies the current contents of a shared event list into a new list and
 * stores it on a banner item: mode 0 as the away events, any other mode as the home events.
 */
package app.adapter;

import android.sax.EndElementListener;

import app.model.EventRecord;
import app.models.BannerItem;

import java.util.ArrayList;
import java.util.List;

public final class ListCopyListener implements EndElementListener {

	public final int mode;
	public final List items;
	public final BannerItem source;

	public ListCopyListener(ArrayList arrayList, BannerItem arg0,
			int idx) {
		mode = idx;
		items = arrayList;
		source = arg0;
	}

	@Override
	public final void end() {
		switch (mode) {
		case 0:
			int size = items.size();
			ArrayList buff = new ArrayList(size);
			// Each entry is cast to EventRecord, so any other type throws. The new list has its
			// own backing array, so a later clear() on the shared list leaves it intact.
			for (int i = 0; i < size; i++) {
				buff.add(((EventRecord) items.get(i)));
			}
			source.awayEvents = buff;
			break;
		default:
			size = items.size();
			buff = new ArrayList(size);
			for (int i = 0; i < size; i++) {
				buff.add(((EventRecord) items.get(i)));
			}
			source.homeEvents = buff;
			break;
		}
	}

}
