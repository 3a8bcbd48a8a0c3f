/*
 * Shows a live match in a RecyclerView in one of two views: mode 1 the commentary, mode 2 the
 * line-ups. loadData starts a ContentLoadTask, cancelling any running one, and refreshLiveView
 * builds the list from matchData. The options menu switches mode and rebuilds the list. Each view
 * gets a freshly built FeedAdapter, an inline banner at position 1 when an ad is available, and a
 * scroll to the top. onActivityCreated attaches an empty commentary adapter and reloads the first
 * time; later it reattaches the adapter for the current mode.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.models.BannerItem;
import app.models.ElementTarget;
import app.models.StringPair;
import app.items.CaptionItem;
import app.ui.BaseAdActivity;
import app.ui.BaseListFragment;
import app.ui.SectionDividerDecoration;
import ads.AdConfig;
import ads.banner.BannerAdSlot;
import app.model.LineUp;
import util.ListMerger;
import compare.EntryComparator;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LiveFragment extends BaseListFragment<LiveSnapshot> {

	/**
	 * Passed as the key to ad slots, inline ad insertion and the activity banner; empty by
	 * default.
	 */
	public String matchKey;
	public FeedAdapter chronicleAdapter;
	public FeedAdapter lineUpAdapter;
	public LiveSnapshot matchData;
	public RecyclerView recyclerView;
	/**
	 * 1 shows the commentary and 2 the line-ups. With any other value, refreshLiveView builds
	 * nothing and onActivityCreated reattaches nothing.
	 */
	public int mode = 1;

	public LiveFragment() {
		mode = 1;
		matchKey = "";
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		// Choosing an item switches mode and rebuilds the list; the menu is then invalidated so
		// onCreateOptionsMenu offers only the other view.
		if (menuItem.getItemId() == R.id.menu_live2) {
			mode = 2;
			refreshLiveView();
		}
		if (menuItem.getItemId() == R.id.menu_live1) {
			mode = 1;
			refreshLiveView();
		}
		if (getActivity() != null) {
			getActivity().invalidateOptionsMenu();
		}
		super.onOptionsItemSelected(menuItem);
		// Returns false whatever the superclass returned.
		return false;
	}

	@Override
	public final void loadData(boolean forceRefresh) {

		// The older load is cancelled before the new task is registered, so only the newest task
		// stays stored.
		if (getTask() != null) {
			getTask().cancel(true);
		}

		ContentLoadTask task = new ContentLoadTask(this, this, forceRefresh, 0);
		setTask(task);
		task.execute(new String[0]);
	}

	public final void refreshLiveView() {
		// Nothing is drawn until a snapshot with a match exists. It also returns early when
		// detached, or when the application is not a TCCApplication, because the ad settings come
		// from it.
		if (matchData == null || matchData.match == null) {
			return;
		}

		BaseAdActivity bc = (BaseAdActivity) getActivity();

		if (bc == null) {
			return;
		}

		if (bc.getSupportActionBar() != null) {
			bc.getSupportActionBar().setTitle(matchData.match.lineUp.name);
		}

		if (bc.getApplication() instanceof TCCApplication == false) {
			return;
		}

		final TCCApplication app = (TCCApplication) bc.getApplication();

		final AdConfig params = app.getAdSettings(bc);

		final String detailId = "live";

		final String sectionId = "list_inline";

		// Only the first event of the line-up is used; an empty events list throws here.
		ElementTarget dettaglio = (ElementTarget) matchData.match.lineUp.events.get(0);

		if (mode == 1) {
			if (bc.getSupportActionBar() != null)
				bc.getSupportActionBar().setSubtitle(getResources().getString(R.string.i18n_live_commentary));

			// Takes the fourth '/'-separated part, e.g. "a/b/c/d/e" gives "d/e"; a URL with fewer
			// than three slashes throws an index exception.
			final String article = dettaglio.url.split("/", 4)[3];

			// ad targeting: tournament and both team names
			BannerItem match = matchData.match;
			HashMap targeting = new HashMap<>();
			String tournament = match.lineUp.label;
			if (tournament != null) {
				targeting.put("torneo", Arrays.asList(new String[] { tournament }));
			}
			// String.valueOf turns a missing team name into "null" instead of failing.
			targeting.put("squadra", Arrays.asList(new String[] {
					String.valueOf(match.lineUp.homeTeam.name),
					String.valueOf(match.lineUp.awayTeam.name) }));
			// Stored on the activity so that both banner slots below receive it.
			bc.targetingParams = targeting;

			BannerItem source = matchData.match;
			ArrayList<Object> items = new ArrayList<>();
			if (source != null) {
				ArrayList merged = new ArrayList<>();
				ElementTarget first = (ElementTarget) source.lineUp.events.get(0);
				List bench = source.actions;
				List events = first.stamps;
				if (bench != null) {
					merged.addAll(bench);
				}
				if (events != null) {
					merged.addAll(events);
				}
				// Bench actions and the first event's stamps are merged and sorted together;
				// either list may be null.
				Collections.sort(merged, new EntryComparator(3, this));
				items.addAll(merged);
				// The line-up goes first as the header row, ahead of the sorted entries.
				items.add(0, source.lineUp);
				Activity activity = getActivity();
				if (activity != null && activity.getApplication() instanceof TCCApplication) {
					AdConfig config = ((TCCApplication) activity.getApplication()).getAdSettings(activity);
					if (config != null) {
						// Inline items are placed over the whole list, from 0 to its size before
						// insertion.
						insertInlineItems(items, config, "live", 0, items.size(), 1, matchKey);
					}
				}
			}

			chronicleAdapter = new FeedAdapter(1, items);

			BannerAdSlot buff = new BannerAdSlot(params, sectionId, detailId, matchKey, bc.targetingParams);
			// When an ad is available, the pending placeholder is removed and the banner goes at
			// position 1, just under the header, but only if the list holds more than the header.
			// The slot is marked ready either way.
			if (buff.hasAd) {
				chronicleAdapter.removePendingItem();
				if (chronicleAdapter.getItemCount() > 1) {
					chronicleAdapter.items.add(1, buff);
					chronicleAdapter.notifyItemInserted(1);
				}
				buff.ready = true;
			}
			recyclerView.setAdapter(chronicleAdapter);
			recyclerView.scrollToPosition(0);
		}
		if (mode == 2) {
			if (bc.getSupportActionBar() != null)
				bc.getSupportActionBar().setSubtitle(getResources().getString(R.string.i18n_line_ups));

			BannerItem source = matchData.match;
			ArrayList<Object> items = new ArrayList<>();
			if (source != null) {
				List homeEvents = source.homeEvents;
				List awayEvents = source.awayEvents;
				// The copy is passed to the merge and then appended to the line-up's own events
				// list.
				ElementTarget copy = ((ElementTarget) source.lineUp.events.get(0)).copy();
				LineUp lineUp = source.lineUp;
				String awayId = lineUp.reference;
				String awayCode = lineUp.source;
				// The line-up's reference and source form a pair row ahead of the merged home and
				// away rows.
				items.add(new StringPair(awayId, awayCode));
				items.addAll(ListMerger.mergeLineUps(homeEvents, awayEvents, copy));
				LineUp current = source.lineUp;
				current.events.add(copy);
				String header = getResources().getString(R.string.i18n_line_ups).toUpperCase(Locale.getDefault());
				items.add(0, new CaptionItem(header));
				// Inserting at 0 twice gives the order: line-up, caption, pair row, then merged
				// rows.
				items.add(0, current);
			}

			lineUpAdapter = new FeedAdapter(0, items);

			BannerAdSlot buff = new BannerAdSlot(params, sectionId, "live", matchKey, bc.targetingParams);
			if (buff.hasAd) {
				lineUpAdapter.removePendingItem();
				if (lineUpAdapter.getItemCount() > 1) {
					lineUpAdapter.items.add(1, buff);
					lineUpAdapter.notifyItemInserted(1);
				}
				buff.ready = true;
			}
			recyclerView.setAdapter(lineUpAdapter);
			recyclerView.scrollToPosition(0);
		}

	}

	public final void notifyLiveActivity() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (activity instanceof LiveActivity) {
			LiveActivity sa = (LiveActivity) activity;
			// Only a LiveActivity host loads a banner, keyed by "live" and matchKey.
			sa.loadBannerAd("live", matchKey);
		}

	}

	@Override
	public final void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initSwipeRefresh();

		// On first creation, an empty commentary adapter is attached and the data is loaded; later
		// calls reuse the adapter for the current mode.
		if (chronicleAdapter == null) {
			chronicleAdapter = new FeedAdapter(1);
			recyclerView.setAdapter(chronicleAdapter);
			reload();
			return;
		}

		if (mode == 1) {
			notifyLiveActivity();
			recyclerView.setAdapter(chronicleAdapter);
			return;
		}

		if (mode == 2) {
			notifyLiveActivity();
			recyclerView.setAdapter(lineUpAdapter);
			return;
		}

	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.live, menu);
		MenuItem click = menu.findItem(R.id.menu_live1);
		MenuItem undo = menu.findItem(R.id.menu_live2);
		// These defaults are overridden below: exactly one item ends up visible, the one that
		// switches to the view not being shown.
		click.setVisible(false);
		undo.setVisible(true);
		if (mode == 1) {
			click.setVisible(false);
			undo.setVisible(true);
		} else {
			click.setVisible(true);
			undo.setVisible(false);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		View target = inflater.inflate(R.layout.default_list_fragment,
				container, false);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());

		recyclerView = (RecyclerView) target.findViewById(
				R.id.recycler_view);
		// The layout manager and divider are set once here, so refreshLiveView only has to swap
		// adapters.
		recyclerView.setLayoutManager(llm);
		if (getActivity() != null) {
			recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
		}
		return target;
	}
}
