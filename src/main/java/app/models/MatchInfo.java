/*
 * Holds one commentary action's fields and derives its sort timestamp from the date.
 */
package app.models;

import java.util.Date;


/** One commentary action (azione) of a live match. */
public final class MatchInfo extends TimestampBase {
    public String eventId;
    public String description;
    public String minute;
    public String extraTime;
    public String type;
    public String playerId;
    public String playerName;
    public String teamId;
    public Date date;
    public Object comment;

    @Override
    public final Long getTimestamp() {
        // A null date gives 0, so an undated action counts as older than any action dated after
        // the epoch.
        return date != null ? date.getTime() : 0L;
    }
}
