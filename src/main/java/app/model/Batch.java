package app.model;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItem;

/**
 * One girone (group stage table) of a tournament: a row of the tournament list, and the result of
 * a girone's standings or match-day request (table, matchDays).
 */
public final class Batch extends ListItem {
    /** The tournament's id, name, thumb and colour (copied from the tournament when the girone ends). */
    public String id;
    public String name;
    public String imageUrl;
    public String color;
    public boolean calendarHidden;
    /** idgirone, nome, codice, fase. */
    public String groupId;
    public String subtitle;
    public String roundName;
    public String type;
    /**
     * These are raw lists, so element types are not checked.
     */
    public List teams = new ArrayList();
    public List winners = new ArrayList();
    /**
     * These counters stay 0 until set.
     */
    public int totalRounds;
    public int currentRound;
    public int playedRounds;
    public int standingsMode;
    public int showDetails;
    public int showAr;
    /** Standings: the table of the girone. */
    public ParseHolder table;
    /** Match days: one MatchDayGroup each. */
    public List<MatchDayGroup> matchDays = new ArrayList<>();

    /** A copy sharing the lists. */
    public final Batch copy() {
        // Reassigning a field on either object is independent, but changes inside teams, winners,
        // matchDays or table show in both.
        Batch copy = new Batch();
        copy.id = id;
        copy.name = name;
        copy.imageUrl = imageUrl;
        copy.color = color;
        copy.calendarHidden = calendarHidden;
        copy.groupId = groupId;
        copy.subtitle = subtitle;
        copy.roundName = roundName;
        copy.type = type;
        copy.teams = teams;
        copy.winners = winners;
        copy.totalRounds = totalRounds;
        copy.currentRound = currentRound;
        copy.playedRounds = playedRounds;
        copy.standingsMode = standingsMode;
        copy.showDetails = showDetails;
        copy.showAr = showAr;
        copy.table = table;
        copy.matchDays = matchDays;
        return copy;
    }
}
