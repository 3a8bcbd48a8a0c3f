/*
 * Runs one background load for one of five list screens and turns the result into adapter rows.
 * The type field, fixed by the constructor, picks the branch in onPreExecute, doInBackground and
 * onPostExecute. onPreExecute marks the task running and, on a retry, empties the list and shows a
 * loading row. doInBackground fetches and parses on the worker thread. onPostExecute either
 * replaces the fragment's adapter with a new FeedAdapter built from the result or, for a null
 * result with types 0, 1, 2 and 4, puts a connection error in the pending row. Types 2 and 3 share
 * fetchStanding and showBatch, which both work on a Batch.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.fragments.ClassificaFragment;
import app.fragments.DayFragment;
import app.fragments.TopScorersFragment;
import app.football.parse.SeasonDataTask;
import app.football.parse.TopScorersRequest;
import app.items.DatedTextItem;
import app.items.SummaryItem;
import app.models.ElementTarget;
import app.ui.BaseListFragment;
import app.ui.FragmentTask;
import app.model.Batch;
import app.model.Bucket;
import app.model.DocumentItem;
import app.model.LegendItem;
import app.model.LineUp;
import app.model.LineUpRecord;
import app.model.MatchDayGroup;
import app.model.PenaltyItem;
import app.model.PlayerRecord;
import radio.ProgramItem;
import radio.ProgramListFragment;
import radio.RadioFeedTask;
import util.AdViewHelper;

// ============================================================
//  ContentLoadTask - task asincrono per caricamento contenuti
//  Usato per caricare live, programmi, classifiche, ecc.
// ============================================================
public final class ContentLoadTask extends FragmentTask {
    /**
     * type chooses the branch in every lifecycle method and decides which fragment class the
     * fragment is cast to. A mismatch throws ClassCastException.
     */
    public final BaseListFragment fragment;
    /**
     * Values: 0 is the live match, 1 radio programs, 2 standings, 3 match day, and any other value
     * (4 from the TopScorersFragment constructor) top scorers. Type 0 is set only through the
     * four-argument constructor.
     */
    public int type;
    /**
     * When true, onPreExecute clears the current rows and shows a loading row before the fetch;
     * when false it only sets running.
     */
    public final boolean retry;

    /**
     * Each typed constructor fixes the type that matches its fragment class, so the unchecked
     * casts in the lifecycle methods agree with the runtime class.
     */
    public ContentLoadTask(ProgramListFragment fragment, Fragment owner, boolean isRetry) {
        this(fragment, owner, isRetry, 1);
    }

    public ContentLoadTask(DayFragment fragment, Fragment owner, boolean isRetry) {
        this(fragment, owner, isRetry, 3);
    }

    public ContentLoadTask(TopScorersFragment fragment, Fragment owner, boolean isRetry) {
        this(fragment, owner, isRetry, 4);
    }

    public ContentLoadTask(ClassificaFragment fragment, Fragment owner, boolean isRetry) {
        this(fragment, owner, isRetry, 2);
    }

    /**
     * The caller must pass a taskType consistent with the fragment's runtime class, since every
     * branch casts without checking.
     */
    public ContentLoadTask(BaseListFragment fragment, Fragment owner, boolean isRetry, int taskType) {
        super(owner);
        this.type = taskType;
        this.fragment = fragment;
        this.retry = isRetry;
    }

    // Carica il Batch per classifica (type 2) o giornata (type 3)
    public final Batch fetchStanding() {
        // Both branches read the idg argument. Standings pass 0 as the last argument, while the
        // match day passes the g argument, and the parser's result is returned. Any Throwable,
        // including a missing arguments bundle or a parse failure, yields null, which showBatch
        // treats as a failed load.
        try {
            String idg;
            switch (type) {
                case 2: // Classifica
                    idg = ((ClassificaFragment) fragment).getArguments().getString("idg");
                    return new SeasonDataTask(this, url, idg, 0).buildParser();
                default: // DayFragment
                    idg = ((DayFragment) fragment).getArguments().getString("idg");
                    String displayName = ((DayFragment) fragment).getArguments().getString("g");
                    return new SeasonDataTask(this, url, idg, displayName).buildParser();
            }
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final Object doInBackground(Object[] args) {
        // Every branch returns null on failure instead of throwing, so onPostExecute receives
        // either a result or null.
        switch (type) {
            case 0: // LiveFragment
                try {
                    String serverUrl = ((LiveFragment) fragment).getResources().getString(R.string.url_code);
                    // The parser gets the server name from the url_code resource and the match id
                    // from the idlive argument, and it starts from the fragment's current
                    // snapshot.
                    FeedParser feedParser = new FeedParser(this, ((LiveFragment) fragment).matchData, serverUrl,
                            ((LiveFragment) fragment).getArguments().getString("idlive"));
                    LiveSnapshot matchData = feedParser.parse();
                    // When the first parse reports the match as live, the feed is parsed a second
                    // time into a fresh LiveSnapshot, and only that second result is returned.
                    if (matchData.live) {
                        matchData = (new FeedParser(this, new LiveSnapshot(), serverUrl,
                                ((LiveFragment) fragment).getArguments().getString("idlive"))).parse();
                    }
                    new Date();
                    return matchData;
                } catch (Throwable exc) {
                    return null;
                }

            case 1: // ProgramListFragment
                try {
                    // The radio_type resource, the task's url, the idg argument and the isToday
                    // flag go to RadioFeedTask. requireContext throws when the owner fragment has
                    // no context, and the catch turns that into null.
                    String programListUrl = ((ProgramListFragment) fragment).getResources().getString(R.string.radio_type);
                    Context context = getFragment().requireContext();
                    String url = this.url;
                    String idg = ((ProgramListFragment) fragment).getArguments().getString("idg");
                    boolean isLive = ((ProgramListFragment) fragment).getArguments().getBoolean("isToday");
                    RadioFeedTask radioFeedTask = new RadioFeedTask(context, url, programListUrl, idg, isLive);
                    return radioFeedTask.parsePrograms();
                } catch (Throwable exc) {
                    return null;
                }

            // Standings and match day both go through fetchStanding, which branches on type again
            // to pick its arguments.
            case 2: // ClassificaFragment
                return fetchStanding();

            case 3: // DayFragment
                return fetchStanding();

            default: // TopScorersFragment
                try {
                    String url = this.url;
                    // The idt argument selects what to request. The returned value must be a
                    // Bucket, because onPostExecute casts it to one.
                    String idt = ((TopScorersFragment) fragment).getArguments().getString("idt");
                    TopScorersRequest topScorersRequest = new TopScorersRequest(this, url, idt);
                    return topScorersRequest.fetchScorers();
                } catch (Throwable exc) {
                    return null;
                }
        }
    }

    // Mostra la classifica (type 2) o la giornata (type 3)
    public final void showBatch(Batch batch) {
        // Called from onPostExecute for types 2 and 3. super.onPostExecute runs first in both
        // branches. Every UI step is skipped when isFragmentAttached is false, because the
        // fragment may have been detached while the fetch ran.
        switch (type) {
            case 2: { // ClassificaFragment
                super.onPostExecute(batch);
                if (isFragmentAttached() && batch != null) {
                    ((ClassificaFragment) fragment).adapter.removePendingItem();
                    ArrayList standings = new ArrayList();
                    String title = ((ClassificaFragment) fragment).getResources().getString(R.string.i18n_standings);
                    standings.add(new SummaryItem(title));
                    List classifica = (List) batch.table.players;
                    // Rows come out as the title, then an empty PlayerRecord, then each team in
                    // table order.
                    standings.add(new PlayerRecord());
                    for (Object obj : classifica) {
                        PlayerRecord teamData = (PlayerRecord) obj;
                        // Teams with a color get a rounded_bg drawable tinted with "#" followed by
                        // that value. For example, color 1E90FF becomes #1E90FF. Color.parseColor
                        // throws IllegalArgumentException for text that is not a valid color.
                        if (teamData.color != null) {
                            Resources res = ((ClassificaFragment) fragment).getResources();
                            GradientDrawable badge = (GradientDrawable) ResourcesCompat.getDrawable(res, R.drawable.rounded_bg, null);
                            if (badge != null)
                                badge.setColor(Color.parseColor("#" + teamData.color));
                            teamData.badge = badge;
                        }
                        standings.add(teamData);
                    }
                    // The legend and penalty sections come from the same LineUpRecord, and each
                    // gets a heading only when its list is not empty. Legend rows are tinted from
                    // primaryText in the same way as team badges.
                    List legend = (((LineUpRecord) batch.table.penalties).entries);
                    if (legend.size() > 0) {
                        String legendTitle = ((ClassificaFragment) fragment).getResources().getString(R.string.i18n_legend);
                        standings.add(new DatedTextItem(legendTitle));
                        for (Object obj : legend) {
                            LegendItem legendItem = (LegendItem) obj;
                            Resources res = ((ClassificaFragment) fragment).getResources();
                            GradientDrawable badge = (GradientDrawable) ResourcesCompat.getDrawable(res, R.drawable.rounded_bg, null);
                            if (badge != null)
                                badge.setColor(Color.parseColor("#" + legendItem.primaryText));
                            legendItem.background = badge;
                            standings.add(legendItem);
                        }
                    }
                    List penalties = (((LineUpRecord) batch.table.penalties).tags);
                    if (penalties.size() > 0) {
                        standings.add(new DatedTextItem("Penalizzazioni"));
                        for (Object obj : penalties) {
                            PenaltyItem penaltyItem = (PenaltyItem) obj;
                            standings.add(penaltyItem);
                        }
                    }
                    ((ClassificaFragment) fragment).adapter = new FeedAdapter(7, standings);
                    ((ClassificaFragment) fragment).recyclerView.setAdapter(((ClassificaFragment) fragment).adapter);
                } else if (isFragmentAttached()) {
                    ((ClassificaFragment) fragment).adapter.updatePendingText(
                            ((ClassificaFragment) fragment).getResources().getString(R.string.error_connection));
                }
                return;
            }
            default: { // DayFragment
                super.onPostExecute(batch);
                if (isFragmentAttached() && batch != null) {
                    ((DayFragment) fragment).adapter.removePendingItem();
                    // Only the first match day of the batch is shown. An empty list returns after
                    // the pending row has already been removed, and no new adapter is set.
                    List days = batch.matchDays;
                    if (days.size() <= 0) return;
                    MatchDayGroup day = (MatchDayGroup) days.get(0);
                    ArrayList dayItems = new ArrayList();
                    if (day != null) {
                        List matches = day.events;
                        List documents = day.markers;
                        // A date header goes in whenever a match's date, formatted as dd MMMM
                        // yyyy, differs from the previous match's date. lastDate starts empty, so
                        // the first match always gets a header. Matches on days A, A, B give:
                        // header, match, match, header, match.
                        String lastDate = "";
                        for (Object obj : matches) {
                            LineUp lineUp = (LineUp) obj;
                            String currentDate = lineUp.formatDate("dd MMMM yyyy");
                            if (!currentDate.equals(lastDate)) {
                                String dateText = lineUp.formatDate("dd MMMM yyyy");
                                DatedTextItem dateTextItem = new DatedTextItem(dateText);
                                dayItems.add(dateTextItem);
                                lastDate = currentDate;
                            }
                            dayItems.add(lineUp);
                        }
                        // Documents follow all matches under their own heading, which is added
                        // only when at least one document exists.
                        if (documents.size() > 0) {
                            String docTitle = ((DayFragment) fragment).getResources().getString(R.string.i18n_documents);
                            dayItems.add(new DatedTextItem(docTitle));
                            for (Object obj : documents) {
                                DocumentItem item = (DocumentItem) obj;
                                dayItems.add(item);
                            }
                        }
                    }
                    ((DayFragment) fragment).adapter = new FeedAdapter(8, dayItems);
                    ((DayFragment) fragment).recyclerView.setAdapter(((DayFragment) fragment).adapter);
                }
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object data) {
        // Types 2 and 3 delegate to showBatch, which calls super.onPostExecute itself; the other
        // branches call it before touching the fragment.
        switch (type) {
            case 0: { // LiveFragment
                LiveSnapshot matchData = (LiveSnapshot) data;
                super.onPostExecute(matchData);
                if (isFragmentAttached() && matchData != null) {
                    ((LiveFragment) fragment).chronicleAdapter.removePendingItem();
                    ((LiveFragment) fragment).matchData = matchData;
                    if (((LiveFragment) fragment).matchData.match.lineUp.events.size() > 0) {
                        ((LiveFragment) fragment).matchKey =
                                ((ElementTarget) ((LiveFragment) fragment).matchData.match.lineUp.events.get(0)).url;
                        if (((LiveFragment) fragment).matchKey != null)
                            ((LiveFragment) fragment).matchKey = ((LiveFragment) fragment).matchKey.replace("www.", "m.");
                    }
                    // Tracking analytics
                    AdViewHelper.logEvent(getFragmentActivity(), "ReadLive",
                            ((LiveFragment) fragment).matchData.match.lineUp.name);
                    AdViewHelper.logScreenEvent(getFragmentActivity(), "live",
                            ((LiveFragment) fragment).matchData.match.lineUp.name);
                    ((LiveFragment) fragment).notifyLiveActivity();
                    ((LiveFragment) fragment).refreshLiveView();
                } else if (isFragmentAttached()) {
                    ((LiveFragment) fragment).chronicleAdapter.updatePendingText(
                            ((LiveFragment) fragment).getResources().getString(R.string.error_connection));
                }
                return;
            }
            case 1: { // ProgramListFragment
                List programs = (List) data;
                super.onPostExecute(programs);
                if (isFragmentAttached() && programs != null) {
                    ((ProgramListFragment) fragment).adapter.removePendingItem();
                    ArrayList items = new ArrayList();
                    ((ProgramListFragment) fragment).pendingIndex = 0;
                    int idx = 0;
                    for (Object item : programs) {
                        ProgramItem programItem = (ProgramItem) item;
                        items.add(programItem);
                        if (programItem.selected)
                            ((ProgramListFragment) fragment).pendingIndex = idx;
                        idx++;
                    }
                    ((ProgramListFragment) fragment).adapter = new FeedAdapter(5, items);
                    ((ProgramListFragment) fragment).adapter.clickListener = (ProgramListFragment) fragment;
                    ((ProgramListFragment) fragment).recyclerView.setAdapter(((ProgramListFragment) fragment).adapter);
                    // Index 0 is already at the top, so a scroll is needed only for a larger
                    // index. It runs after setAdapter so that the positions exist.
                    if (((ProgramListFragment) fragment).pendingIndex > 0) {
                        ((ProgramListFragment) fragment).recyclerView.scrollToPosition(((ProgramListFragment) fragment).pendingIndex);
                    }
                } else if (isFragmentAttached()) {
                    ((ProgramListFragment) fragment).adapter.updatePendingText(
                            ((ProgramListFragment) fragment).getResources().getString(R.string.error_connection));
                }
                return;
            }
            case 2: // ClassificaFragment
                showBatch((Batch) data);
                return;
            case 3: // DayFragment
                showBatch((Batch) data);
                return;
            default: { // TopScorersFragment
                Bucket scorers = (Bucket) data;
                super.onPostExecute(scorers);
                if (isFragmentAttached() && scorers != null) {
                    ((TopScorersFragment) fragment).adapter.removePendingItem();
                    ArrayList items = new ArrayList();
                    String title = ((TopScorersFragment) fragment).getResources().getString(R.string.i18n_topscorers);
                    items.add(new SummaryItem(title));
                    // Rows are a title followed by the bucket's items unchanged, shown with
                    // FeedAdapter kind 9.
                    items.addAll(scorers.items);
                    ((TopScorersFragment) fragment).adapter = new FeedAdapter(9, items);
                    ((TopScorersFragment) fragment).recyclerView.setAdapter(((TopScorersFragment) fragment).adapter);
                } else if (isFragmentAttached()) {
                    ((TopScorersFragment) fragment).adapter.updatePendingText(
                            ((TopScorersFragment) fragment).getResources().getString(R.string.error_connection));
                }
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // All five branches follow the same steps; only the live branch also calls
        // notifyDataSetChanged. running is set before the retry check, so it is true for first
        // loads too.
        switch (type) {
            case 0: // LiveFragment
                running = true;
                if (!retry) return;
                ((LiveFragment) fragment).chronicleAdapter.clearItems();
                // setRefreshing(false) is called on the result of getFragment() and skipped when
                // that is null.
                BaseListFragment f0 = (BaseListFragment) getFragment();
                if (f0 != null)
                    f0.setRefreshing(false);
                ((LiveFragment) fragment).chronicleAdapter.setPendingText(
                        ((LiveFragment) fragment).getResources().getString(R.string.i18n_loading));
                ((LiveFragment) fragment).chronicleAdapter.notifyDataSetChanged();
                return;

            case 1: // ProgramListFragment
                running = true;
                if (!retry) return;
                ((ProgramListFragment) fragment).adapter.clearItems();
                BaseListFragment f1 = (BaseListFragment) getFragment();
                if (f1 != null)
                    f1.setRefreshing(false);
                ((ProgramListFragment) fragment).adapter.setPendingText(
                        ((ProgramListFragment) fragment).getResources().getString(R.string.i18n_loading));
                return;

            case 2: // ClassificaFragment
                running = true;
                if (!retry) return;
                ((ClassificaFragment) fragment).adapter.clearItems();
                BaseListFragment f3 = (BaseListFragment) getFragment();
                if (f3 != null)
                    f3.setRefreshing(false);
                ((ClassificaFragment) fragment).adapter.setPendingText(
                        ((ClassificaFragment) fragment).getResources().getString(R.string.i18n_loading));
                return;

            case 3: // DayFragment
                running = true;
                if (!retry) return;
                ((DayFragment) fragment).adapter.clearItems();
                BaseListFragment f2 = (BaseListFragment) getFragment();
                if (f2 != null)
                    f2.setRefreshing(false);
                ((DayFragment) fragment).adapter.setPendingText(
                        ((DayFragment) fragment).getResources().getString(R.string.i18n_loading));
                return;

            default: // TopScorersFragment
                running = true;
                if (!retry) return;
                ((TopScorersFragment) fragment).adapter.clearItems();
                BaseListFragment f = (BaseListFragment) getFragment();
                if (f != null)
                    f.setRefreshing(false);
                ((TopScorersFragment) fragment).adapter.setPendingText(
                        ((TopScorersFragment) fragment).getResources().getString(R.string.i18n_loading));
                return;
        }
    }
}
