package app.model;

import android.graphics.drawable.GradientDrawable;

import app.items.ListItem;

/** One team row of a standings table. */
public final class PlayerRecord extends ListItem {
    public String teamId;
    public String name;
    public String position;
    public String points;
    /**
     * Counts are ints, while position, points and goals stay strings.
     */
    public int played;
    public int wins;
    public int draws;
    public int losses;
    public String goalsFor;
    public String goalsAgainst;
    public String goalDifference;
    public String matchDifference;
    public String color;
    public String thumb;
    public String penalty;
    public String penaltyDescription;
    /** The 1-based number of the row's penalty note, when it has one. */
    public String penaltyIndex;
    /** The name as shown: with the penalty mark and the match difference. */
    public CharSequence spanned;
    /**
     * GradientDrawable is not Serializable, so this row can only be serialized while badge is
     * null.
     */
    public GradientDrawable badge;
}
