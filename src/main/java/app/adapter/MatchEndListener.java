/*
 * Finishes one match record at the end of its XML element, for two parsers chosen by kind. Text
 * listeners fill shared scratch objects while the element is read; end copies them into the output
 * collections and then clears them for the next match. Kind 0 (LiveFeedTask) routes BannerItem
 * copies either straight into rows or into per-tournament groups. Kind 1 (MatchesRequest) appends
 * date and phase headers and LineUp copies to one items list.
 */
package app.adapter;

import android.sax.EndElementListener;

import androidx.appcompat.widget.TeamInfo;

import com.google.android.gms.internal.ads.FeedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.football.parse.MatchesRequest;
import app.items.DatedTextItem;
import app.items.ListItem;
import app.models.BannerItem;
import app.models.ElementTarget;
import app.model.Bundle2;
import app.model.EventRecord;
import app.model.LineUp;

// ============================================================
//  Listener END_ELEMENT condiviso da LiveFeedTask e MatchesRequest
// ============================================================
public final class MatchEndListener implements EndElementListener {
    /**
     * 0 comes from the LiveFeedTask constructor and 1 from the MatchesRequest one; end treats any
     * value other than 0 as kind 1.
     */
    public final int kind;
    public final FeedRequest source;
    public final ListItem event;
    public final LineUp day;
    /**
     * items, groups and rows change meaning with kind. For kind 0 they are the BannerItem, a
     * HashMap from label to list, and the output rows. For kind 1 they are the output list and two
     * EventRecord scratch lists.
     */
    public final Object items;
    public final Object groups;
    public final List rows;
    public final TeamInfo homeTeam;
    public final TeamInfo awayTeam;

    // Costruttore specifico per LiveFeedTask (kind=0)
    public MatchEndListener(LiveFeedTask task, ElementTarget t, LineUp day,
                            TeamInfo homeTeam, TeamInfo awayTeam, BannerItem banner,
                            HashMap groups, ArrayList rows) {
        this.kind = 0;
        this.source = task;
        this.event = t;
        this.day = day;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.items = banner;
        this.groups = groups;
        this.rows = rows;
    }

    // Costruttore specifico per MatchesRequest (kind=1)
    public MatchEndListener(MatchesRequest request, LineUp day, LineUp event,
                            ArrayList events, ArrayList groups, ArrayList rows,
                            TeamInfo homeTeam, TeamInfo awayTeam) {
        this.kind = 1;
        this.source = request;
        this.day = day;
        this.event = event;
        this.items = events;
        this.groups = groups;
        this.rows = rows;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    @Override
    public final void end() {
        switch (kind) {
            case 0:
                LiveFeedTask task = (LiveFeedTask) source;
                // Throwing here aborts Xml.parse for the whole feed.
                if ((task.parent != null) && (task.parent.isCancelled()))
                    throw new RuntimeException("Task Canceled");

                ElementTarget t = (ElementTarget) event;
                // For a match that is not live, the name is dropped before the copy is taken.
                if (!t.live)
                    day.name = null;

                day.homeTeam = homeTeam.copy();
                day.awayTeam = awayTeam.copy();

                // Copies are stored because the same ElementTarget, LineUp and TeamInfo instances are
                // reused for every live element and are reset further down.
                ElementTarget copy = t.copy();
                day.events.add(copy);

                BannerItem banner = (BannerItem) items;
                banner.lineUp = day.copy();

                // The live flag is read from the first event of the copied lineUp. Live matches in
                // listMode 0 join their tournament group only when filter is empty or contains the
                // match code; otherwise they are dropped, so filter [12] with code 7 drops the
                // match. All other matches are appended to rows in feed order.
                boolean isInProgress = ((ElementTarget) banner.lineUp.events.get(0)).live;
                if (!(isInProgress && task.listMode == 0)) {
                    rows.add(banner.copy());
                } else if (task.filter.size() == 0 || task.filter.contains(banner.lineUp.code)) {
                    HashMap groupMap = (HashMap) groups;
                    // New matches go to the front of their group, so each group ends up in reverse
                    // feed order.
                    if (groupMap.containsKey(banner.lineUp.label)) {
                        ((List) groupMap.get(banner.lineUp.label)).add(0, banner.copy());
                    } else {
                        ArrayList group = new ArrayList();
                        group.add(banner.copy());
                        groupMap.put(banner.lineUp.label, group);
                    }
                }

                // Resetting is required; without it, fields of this match would carry into the
                // next one whenever a later element omits a tag.
                homeTeam.clear();
                awayTeam.clear();
                day.clearAll();
                t.clear();
                banner.lineUp = null;
                banner.title = null;
                banner.text = null;
                banner.image = null;
                break;

            default:
                MatchesRequest matchesRequest = (MatchesRequest) source;
                if ((matchesRequest.task != null) && (matchesRequest.task.isCancelled()))
                    throw new RuntimeException("Task Canceled");

                // day is running state, not output: it holds the date and phase label of the
                // previous match. A date header is added when the formatted day changes, unless
                // isAllMatches is set. The label is reset to "" so that the first match of a new
                // day gets a phase header again.
                String currentDate = day.formatDate("dd MMMM yyyy");
                LineUp lineUp = (LineUp) event;
                if (!currentDate.equals(lineUp.formatDate("dd MMMM yyyy"))) {
                    if (!matchesRequest.isAllMatches) {
                        DatedTextItem dateItem = new DatedTextItem(lineUp.date);
                        ((ArrayList<DatedTextItem>) items).add(dateItem);
                    }
                    day.date = lineUp.date;
                    day.label = "";
                }

                // With isFiltered set, a Bundle2 header with the trimmed label and the detail
                // comes before the first match of each run of one phase. Labels X, X, Y on one day
                // give header X, match, match, header Y, match.
                if (matchesRequest.isFiltered && !day.label.equals(lineUp.label)) {
                    String phase = lineUp.label;
                    Bundle2 phaseItem = new Bundle2();
                    phaseItem.title = phase.trim();
                    phaseItem.subtitle = lineUp.detail;
                    ((ArrayList<Bundle2>) items).add(phaseItem);
                    day.label = lineUp.label;
                }

                // The EventRecord lists are copied before they are cleared below, so each stored
                // LineUp keeps its own left and right lists.
                lineUp.left = new ArrayList<>((ArrayList<EventRecord>) groups);
                lineUp.right = new ArrayList<>((ArrayList<EventRecord>) rows);
                lineUp.homeTeam = homeTeam.copy();
                lineUp.awayTeam = awayTeam.copy();
                ((ArrayList<LineUp>) items).add(lineUp.copy());
                homeTeam.clear();
                awayTeam.clear();
                lineUp.clearAll();
                ((ArrayList<EventRecord>) groups).clear();
                ((ArrayList<EventRecord>) rows).clear();
                break;
        }
    }
}
