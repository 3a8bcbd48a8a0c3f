package app.football.parse;

import android.sax.EndTextElementListener;

import app.models.ElementTarget;
import app.model.LineUp;

/**
 * Routes each match element's text into the shared LineUp, picked by the index given at
 * construction.
 */
public final class MatchTextListener implements EndTextElementListener {
    public final LineUp match;
    public final int index;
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
                // Index 0 fills the away extra-time goals and the default branch fills the home
                // ones. The pairing comes from how MatchesRequest wires retisup2 to 0 and retisup1
                // to 15.
                lineUp.awayExtraGoals = str.trim();
                return;
            case 1:
                lineUp.tournamentThumb = str;
                return;
            case 2:
                lineUp.tournament = str;
                return;
            case 3:
                lineUp.status = str;
                return;
            case 4:
                lineUp.notes = str;
                return;
            case 5:
                ElementTarget elementTarget = new ElementTarget();
                elementTarget.id = str;
                // Live event ids are kept only when lineups were requested. Otherwise the id is
                // built and dropped.
                if (this.owner.withLineups) {
                    lineUp.liveEvents.add(elementTarget);
                    return;
                }
                return;
            case 6:
                // Only the exact text "1" marks a lineup as final. This never sets the flag back
                // to false, so resetting it is left to whatever reuses the LineUp.
                if (str.equals("1")) {
                    lineUp.homeLineupFinal = true;
                    return;
                }
                return;
            case 7:
                lineUp.homeFormation = str;
                return;
            case 8:
                if (str.equals("1")) {
                    lineUp.awayLineupFinal = true;
                    return;
                }
                return;
            case 9:
                lineUp.awayFormation = str;
                return;
            case 10:
                // Blank or whitespace-only dates are skipped, so setDate never sees an empty
                // string.
                if (str.trim().length() > 0) {
                    lineUp.setDate(str);
                    return;
                }
                return;
            case 11:
                lineUp.getClass();
                lineUp.homeGoals = str.trim();
                return;
            case 12:
                lineUp.getClass();
                lineUp.awayGoals = str.trim();
                return;
            case 13:
                lineUp.getClass();
                String homeRegular = str.trim();
                lineUp.homeRegularGoals = homeRegular;
                // regular-time goals stand in when no final score was given
                if (lineUp.homeGoals == null) {
                    lineUp.homeGoals = homeRegular;
                    return;
                }
                return;
            case 14:
                lineUp.getClass();
                String awayRegular = str.trim();
                lineUp.awayRegularGoals = awayRegular;
                if (lineUp.awayGoals == null) {
                    lineUp.awayGoals = awayRegular;
                    return;
                }
                return;
            default:
                lineUp.getClass();
                lineUp.homeExtraGoals = str.trim();
                return;
        }
    }
}
