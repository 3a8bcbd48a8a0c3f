/*
 * Copies the text of one match element into a field of a shared LineUp, with the field chosen by
 * the index given at construction. MatchesRequest.fetchMatches registers one instance per tag, and
 * each instance holds the same LineUp, so all fields of the current match collect in that one
 * object while the SAX parse runs.
 */
package app.football.parse;

import android.sax.EndTextElementListener;

import app.models.ElementTarget;
import app.model.LineUp;

public final class MatchTextListener implements EndTextElementListener {
    public final LineUp match;
    /**
     * Selects the target field. Indexes 0 and 11 to 15 store trimmed text, indexes 1 to 4, 7 and 9
     * store it raw, and indexes 5, 6, 8 and 10 follow the rules below.
     */
    public final int index;
    /**
     * Read only for withLineups, which decides whether idlive values are kept.
     */
    public final MatchesRequest owner;

    public MatchTextListener(MatchesRequest owner, LineUp match, int index) {
        this.index = index;
        this.owner = owner;
        this.match = match;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        int i = this.index;
        LineUp lineUp = this.match;
        switch (i) {
            case 0:
                lineUp.getClass();
                lineUp.totalB = str.trim();
                return;
            case 1:
                lineUp.source = str;
                return;
            case 2:
                lineUp.label = str;
                return;
            case 3:
                lineUp.summary = str;
                return;
            case 4:
                lineUp.note = str;
                return;
            case 5:
                ElementTarget elementTarget = new ElementTarget();
                elementTarget.id = str;
                // When withLineups is false the new ElementTarget is dropped and events is left
                // unchanged.
                if (this.owner.withLineups) {
                    lineUp.events.add(elementTarget);
                    return;
                }
                return;
            case 6:
                // Only exactly "1" sets the flag. Any other text leaves it as it was rather than
                // clearing it.
                if (str.equals("1")) {
                    lineUp.hidden = true;
                    return;
                }
                return;
            case 7:
                lineUp.formationA = str;
                return;
            case 8:
                if (str.equals("1")) {
                    lineUp.archived = true;
                    return;
                }
                return;
            case 9:
                lineUp.formationB = str;
                return;
            case 10:
                // Blank text such as "  " is skipped, so parseDate only receives text with a
                // non-space character.
                if (str.trim().length() > 0) {
                    lineUp.parseDate(str);
                    return;
                }
                return;
            case 11:
                lineUp.getClass();
                lineUp.countA = str.trim();
                return;
            case 12:
                lineUp.getClass();
                lineUp.countB = str.trim();
                return;
            case 13:
                lineUp.getClass();
                String homeRegular = str.trim();
                lineUp.scoreA = homeRegular;
                // regular-time goals stand in when no final score was given
                if (lineUp.countA == null) {
                    lineUp.countA = homeRegular;
                    return;
                }
                return;
            case 14:
                lineUp.getClass();
                String awayRegular = str.trim();
                lineUp.scoreB = awayRegular;
                // Element order matters here. If reti2 ended earlier, countB keeps its value; if
                // reti2 ends later, it overwrites the regular-time value stored here.
                if (lineUp.countB == null) {
                    lineUp.countB = awayRegular;
                    return;
                }
                return;
            default:
                lineUp.getClass();
                lineUp.totalA = str.trim();
                return;
        }
    }
}
