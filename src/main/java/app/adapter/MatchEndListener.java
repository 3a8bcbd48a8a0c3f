package app.adapter;

import android.sax.EndElementListener;

import androidx.appcompat.widget.x_2;

import com.google.android.gms.internal.ads.nd1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.football.parse.MatchesRequest;
import app.items.DatedTextItem;
import app.items.ListItem;
import app.models.BannerItem;
import app.models.ElementTarget;
import data.Bundle2;
import data.EventRecord;
import data.LineUp;

// ============================================================
//  Listener END_ELEMENT condiviso da LiveFeedTask e MatchesRequest
// ============================================================
public final class MatchEndListener implements EndElementListener {
    /**
     * kind records which constructor ran. The Object fields are cast back by kind in end(), so
     * each constructor must fill them with exactly the types its branch casts to.
     */
    public final int kind;
    public final nd1 source;
    public final ListItem event;
    public final LineUp day;
    public final Object items;
    public final Object groups;
    public final List rows;
    public final x_2 homeTeam;
    public final x_2 awayTeam;

    // Costruttore specifico per LiveFeedTask (kind=0)
    public MatchEndListener(LiveFeedTask task, ElementTarget t, LineUp day,
                            x_2 homeTeam, x_2 awayTeam, BannerItem banner,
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
                            x_2 homeTeam, x_2 awayTeam) {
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
                // Throwing inside the SAX callback is how cancellation stops the whole parse.
                if ((task.parent != null) && (task.parent.isCancelled()))
                    throw new RuntimeException("Task Canceled");

                ElementTarget t = (ElementTarget) event;
                // The title is kept only for matches flagged live.
                if (!t.live)
                    day.title = null;

                day.homeTeam = homeTeam.f();
                day.awayTeam = awayTeam.f();

                // Copies are stored because the same ElementTarget, LineUp and x_2 instances are
                // reused for every live element and are reset further down.
                ElementTarget copy = t.copy();
                day.details.add(copy);

                BannerItem banner = (BannerItem) items;
                banner.lineUp = day.copy();

                // Non-live matches, and every match when a_3 is non-zero, go straight to rows in
                // feed order. Live matches with a_3 == 0 are grouped by tournament name, and only
                // if the filter is empty or lists the tournament id. Insertion at index 0 reverses
                // feed order within a group.
                boolean isInProgress = ((ElementTarget) banner.lineUp.details.get(0)).live;
                if (!(isInProgress && task.a_3 == 0)) {
                    rows.add(banner.build());
                } else if (task.filter.size() == 0 || task.filter.contains(banner.lineUp.tournamentId)) {
                    HashMap groupMap = (HashMap) groups;
                    if (groupMap.containsKey(banner.lineUp.tournament)) {
                        ((List) groupMap.get(banner.lineUp.tournament)).add(0, banner.build());
                    } else {
                        ArrayList group = new ArrayList();
                        group.add(banner.build());
                        groupMap.put(banner.lineUp.tournament, group);
                    }
                }

                // Reset all shared state so the next live element starts empty.
                homeTeam.e();
                awayTeam.e();
                day.reset();
                t.reset();
                banner.lineUp = null;
                banner.title = null;
                banner.text = null;
                banner.image = null;
                break;

            default:
                MatchesRequest matchesRequest = (MatchesRequest) source;
                if ((matchesRequest.task != null) && (matchesRequest.task.isCancelled()))
                    throw new RuntimeException("Task Canceled");

                // This compares formatted day strings, so two times on the same day add no new
                // header. day carries the last date and tournament from one match to the next.
                String currentDate = day.formatDate("dd MMMM yyyy");
                LineUp lineUp = (LineUp) event;
                if (!currentDate.equals(lineUp.formatDate("dd MMMM yyyy"))) {
                    if (!matchesRequest.skipDateHeaders) {
                        DatedTextItem dateItem = new DatedTextItem(lineUp.matchDate);
                        ((ArrayList<DatedTextItem>) items).add(dateItem);
                    }
                    day.matchDate = lineUp.matchDate;
                    // Clearing the tournament forces a tournament header again after a date
                    // change.
                    day.tournament = "";
                }

                if (matchesRequest.showTournamentHeaders && !day.tournament.equals(lineUp.tournament)) {
                    String phase = lineUp.tournament;
                    Bundle2 phaseItem = new Bundle2();
                    phaseItem.title = phase.trim();
                    phaseItem.detail = lineUp.tournamentDetail;
                    ((ArrayList<Bundle2>) items).add(phaseItem);
                    day.tournament = lineUp.tournament;
                }

                // The event lists are copied because the shared lists are cleared right after.
                lineUp.homeEvents = new ArrayList<>((ArrayList<EventRecord>) groups);
                lineUp.awayEvents = new ArrayList<>((ArrayList<EventRecord>) rows);
                lineUp.homeTeam = homeTeam.f();
                lineUp.awayTeam = awayTeam.f();
                ((ArrayList<LineUp>) items).add(lineUp.copy());
                homeTeam.e();
                awayTeam.e();
                lineUp.reset();
                ((ArrayList<EventRecord>) groups).clear();
                ((ArrayList<EventRecord>) rows).clear();
                break;
        }
    }
}
